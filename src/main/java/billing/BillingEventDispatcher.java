/*
 * Keeps three lists of billing listeners and passes results to them through the shared
 * MainHandler. Each public post method checks its argument, posts a lambda to
 * MainHandler.getInstance() and returns. When the handler runs the lambda, a static notify helper
 * walks the matching list. Purchase and subscription updates choose the success or failure
 * callback from one flag, key prices go to both purchase and subscription listeners, and
 * acknowledgements reach only the event listeners. Subclasses supply failure reporting, connection
 * handling and the purchase and subscription flows.
 */
package billing;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BillingEventDispatcher {
    /**
     * addPurchaseListener appends here with no duplicate check, so a listener added twice gets
     * every callback twice; nothing in this class removes entries.
     */
    private final List<PurchaseListener> purchaseListeners = new ArrayList();
    /**
     * Subscription listeners get subscription results and, through dispatchKeyPrices, the same
     * price map as purchase listeners.
     */
    private final List<SubscriptionServiceListener> subscriptionListeners = new ArrayList();
    /**
     * Only acknowledgement results from postAcknowledgement reach these listeners.
     */
    private final List<PurchaseEventListener> purchaseEventListeners = new ArrayList();

    /**
     * Runs later, inside the runnable that postAcknowledgement posts; every event listener gets
     * the same flag and result code, in the order the listeners were added.
     */
    private static final void notifyPurchaseEvent(BillingEventDispatcher dispatcher, boolean success, int resultCode) {
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        Iterator iterator = dispatcher.purchaseEventListeners.iterator();

        while(iterator.hasNext()) {
            PurchaseEventListener listener = (PurchaseEventListener)iterator.next();
            listener.onPurchaseEvent(success, resultCode);
        }

    }

    private static final void notifyPurchaseListeners(BillingEventDispatcher dispatcher, PurchaseInfo purchaseInfo, boolean success) {
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        Intrinsics.checkNotNullParameter(purchaseInfo, "$purchaseInfo");
        dispatcher.dispatchPurchase(purchaseInfo, success);
    }

    /**
     * Each listener gets exactly one callback per call. Example: with two listeners and success
     * false, both get onPurchaseFailure with the same PurchaseInfo, the first-added listener
     * first.
     */
    private final void dispatchPurchase(PurchaseInfo purchaseInfo, boolean success) {
        Iterator iterator = this.purchaseListeners.iterator();

        while(iterator.hasNext()) {
            PurchaseListener listener = (PurchaseListener)iterator.next();
            if (success) {
                listener.onPurchaseSuccess(purchaseInfo);
            } else {
                listener.onPurchaseFailure(purchaseInfo);
            }
        }

    }

    private static final void notifySubscriptionListeners(BillingEventDispatcher dispatcher, PurchaseInfo purchaseInfo, boolean success) {
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        Intrinsics.checkNotNullParameter(purchaseInfo, "$purchaseInfo");
        dispatcher.dispatchSubscription(purchaseInfo, success);
    }

    /**
     * Works like dispatchPurchase for subscription listeners, choosing onSubscriptionSuccess or
     * onSubscriptionFailure from the flag.
     */
    private final void dispatchSubscription(PurchaseInfo purchaseInfo, boolean success) {
        Iterator iterator = this.subscriptionListeners.iterator();

        while(iterator.hasNext()) {
            SubscriptionServiceListener listener = (SubscriptionServiceListener)iterator.next();
            if (success) {
                listener.onSubscriptionSuccess(purchaseInfo);
            } else {
                listener.onSubscriptionFailure(purchaseInfo);
            }
        }

    }

    private static final void notifyKeyPricesLoaded(BillingEventDispatcher dispatcher, Map iapKeyPrices) {
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        Intrinsics.checkNotNullParameter(iapKeyPrices, "$iapKeyPrices");
        dispatcher.dispatchKeyPrices(iapKeyPrices);
    }

    /**
     * The same map object goes to all purchase listeners first, then to all subscription
     * listeners, so a listener that changes the map alters what later listeners receive.
     */
    private final void dispatchKeyPrices(Map<String, ProductDetails> iapKeyPrices) {
        Iterator iterator = this.purchaseListeners.iterator();

        while(iterator.hasNext()) {
            PurchaseListener listener = (PurchaseListener)iterator.next();
            listener.onKeyPricesLoaded(iapKeyPrices);
        }

        iterator = this.subscriptionListeners.iterator();

        while(iterator.hasNext()) {
            SubscriptionServiceListener listener = (SubscriptionServiceListener)iterator.next();
            listener.onKeyPricesLoaded(iapKeyPrices);
        }

    }

    public final void addPurchaseListener(@NotNull PurchaseListener purchaseListener) {
        Intrinsics.checkNotNullParameter(purchaseListener, "purchaseListener");
        this.purchaseListeners.add(purchaseListener);
    }

    public final void addPurchaseEventListener(@NotNull PurchaseEventListener purchaseEventListener) {
        Intrinsics.checkNotNullParameter(purchaseEventListener, "purchaseEventListener");
        this.purchaseEventListeners.add(purchaseEventListener);
    }

    public final void addSubscriptionListener(@NotNull SubscriptionServiceListener subscriptionServiceListener) {
        Intrinsics.checkNotNullParameter(subscriptionServiceListener, "subscriptionServiceListener");
        this.subscriptionListeners.add(subscriptionServiceListener);
    }

    /**
     * Returns before any listener runs; the callbacks happen when the handler executes the posted
     * runnable, so the caller sees no effect on return.
     */
    public final void postAcknowledgement(boolean success, int resultCode) {
        MainHandler.getInstance().post(() -> {
            notifyPurchaseEvent(this, success, resultCode);
        });
    }

    /**
     * The null check runs on the caller's thread, so a null PurchaseInfo fails here and not inside
     * the posted runnable.
     */
    public final void postPurchaseUpdate(@NotNull PurchaseInfo purchaseInfo, boolean success) {
        Intrinsics.checkNotNullParameter(purchaseInfo, "purchaseInfo");
        MainHandler.getInstance().post(() -> {
            notifyPurchaseListeners(this, purchaseInfo, success);
        });
    }

    public final void postSubscriptionUpdate(@NotNull PurchaseInfo purchaseInfo, boolean success) {
        Intrinsics.checkNotNullParameter(purchaseInfo, "purchaseInfo");
        MainHandler.getInstance().post(() -> {
            notifySubscriptionListeners(this, purchaseInfo, success);
        });
    }

    /**
     * The lambda captures the map reference, so listeners see any change the caller makes before
     * the runnable runs.
     */
    public final void postKeyPrices(@NotNull Map<String, ProductDetails> iapKeyPrices) {
        Intrinsics.checkNotNullParameter(iapKeyPrices, "iapKeyPrices");
        MainHandler.getInstance().post(() -> {
            notifyKeyPricesLoaded(this, iapKeyPrices);
        });
    }

    public abstract void onFailure(@NotNull String message);

    public abstract void onConnectionChanged(boolean connected);

    public abstract void launchPurchaseFlow(@NotNull Activity activity, @NotNull String sku);

    public abstract void launchSubscriptionFlow(@NotNull Activity activity, @NotNull String sku);
}
