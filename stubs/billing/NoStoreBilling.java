/*
 * Every purchase or subscription launch is answered unpaid at once; failure and connection
 * callbacks do nothing.
 */
package billing;

import android.app.Activity;

/**
 * Stand-in for a billing service: a BillingEventDispatcher with no store behind it. Every purchase
 * and subscription flow answers unpaid, through the dispatcher's own updates.
 */
public final class NoStoreBilling extends BillingEventDispatcher {
    @Override
    public void onFailure(String message) {}

    @Override
    public void onConnectionChanged(boolean connected) {}

    @Override
    public void launchPurchaseFlow(Activity activity, String sku) {
        postPurchaseUpdate(unpaid(activity, sku), false);
    }

    @Override
    public void launchSubscriptionFlow(Activity activity, String sku) {
        postSubscriptionUpdate(unpaid(activity, sku), false);
    }

    private static PurchaseInfo unpaid(Activity activity, String sku) {
        // Purchase state 0: not purchased.
        return new PurchaseInfo(0, "", false, false, null, "", activity.getPackageName(), System.currentTimeMillis(), "", "", sku, null);
    }
}
