/*
 * Checks that NoStoreBilling delivers every outcome through its listeners on the main looper. A
 * purchase flow, a subscription flow, a price post and an acknowledgement produce nothing until
 * the looper is idled. Then the callbacks arrive in call order: both flows report failure, and the
 * price map reaches both kinds of listener.
 */
package billing

import android.os.Looper
import habittracker.quitbadhabits.habitscounter.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Each callback appends a line, so the order of the list is the order of delivery.
     */
    private val heard = ArrayList<String>()

    @Test
    fun listenersHearUnpaidFlowsPricesAndAcknowledgementsOnTheMainLooper() {
        val billing = NoStoreBilling()
        billing.addPurchaseListener(object : PurchaseListener {
            override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo) { heard += "paid ${purchaseInfo.sku}" }
            override fun onPurchaseFailure(purchaseInfo: PurchaseInfo) { heard += "unpaid ${purchaseInfo.sku}" }
            override fun onKeyPricesLoaded(iapKeyPrices: Map<String, ProductDetails>) { heard += "prices ${iapKeyPrices.keys}" }
        })
        billing.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onSubscriptionSuccess(purchaseInfo: PurchaseInfo) { heard += "subscribed ${purchaseInfo.sku}" }
            override fun onSubscriptionFailure(purchaseInfo: PurchaseInfo) { heard += "not subscribed ${purchaseInfo.sku}" }
            override fun onKeyPricesLoaded(iapKeyPrices: Map<String, ProductDetails>) { heard += "sub prices ${iapKeyPrices.keys}" }
        })
        billing.addPurchaseEventListener { success, resultCode -> heard += "event $success $resultCode" }
        // The flows take an Activity, and a fully set-up MainActivity supplies one.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        billing.launchPurchaseFlow(activity, "premium")
        billing.launchSubscriptionFlow(activity, "monthly")
        billing.postKeyPrices(mapOf("premium" to ProductDetails("Premium", null, "1.99", 1.99, "EUR")))
        billing.postAcknowledgement(true, 0)
        // Empty because delivery is posted to the main looper, which Robolectric's paused looper
        // runs only when idled.
        assertEquals(listOf<String>(), heard)

        shadowOf(Looper.getMainLooper()).idle()
        // One price post reaches the purchase listener first, then the subscription listener.
        assertEquals(listOf("unpaid premium", "not subscribed monthly", "prices [premium]", "sub prices [premium]", "event true 0"), heard)
    }
}
