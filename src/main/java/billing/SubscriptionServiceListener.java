/*
 * The subscription counterpart of PurchaseListener: outcome callbacks plus the same price-map
 * callback.
 */
package billing;

import java.util.Map;

public interface SubscriptionServiceListener {
    void onSubscriptionSuccess(PurchaseInfo purchaseInfo);

    void onSubscriptionFailure(PurchaseInfo purchaseInfo);

    void onKeyPricesLoaded(Map<String, ProductDetails> iapKeyPrices);
}
