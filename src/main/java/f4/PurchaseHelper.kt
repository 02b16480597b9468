package f4

import analytics.AnalyticsEventBuilder
import android.app.Application

/**
 * Records a purchase made (analytics "purchase"): its currency, items and payment.
 */
class PurchaseHelper(private val application: Application) {

    fun purchase(currency: String, items: List<Map<String, Any>>, paymentId: String) {
        AnalyticsEventBuilder()
            .putString("currency", currency)
            .put("items", items)
            .putString("transaction_id", paymentId)
            .send(application, "purchase")
    }
}
