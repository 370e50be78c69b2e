/*
 * Callbacks for one-time purchase outcomes and for the loaded prices, keyed by product.
 */
package billing;

import java.util.Map;

public interface PurchaseListener {
    void onPurchaseSuccess(PurchaseInfo purchaseInfo);

    void onPurchaseFailure(PurchaseInfo purchaseInfo);

    void onKeyPricesLoaded(Map<String, ProductDetails> iapKeyPrices);
}
