package checkout

import analytics.AnalyticsEventBuilder
import android.content.Context

/** Reports the currency (and value and items, where known) of a checkout being started. */
class CurrencyInfoTracker(private val context: Context) {

    fun track(value: Double?, currency: String, items: List<Any>) {
        AnalyticsEventBuilder().apply {
            putParam("value", value)
            putParam("currency", currency)
            putParam("items", items.toString())
        }.log(context, "begin_checkout")
    }
}
