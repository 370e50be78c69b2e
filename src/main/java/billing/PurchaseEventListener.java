/*
 * Callback for a purchase event, told whether it succeeded and its result code.
 */
package billing;

public interface PurchaseEventListener {
    void onPurchaseEvent(boolean success, int resultCode);
}
