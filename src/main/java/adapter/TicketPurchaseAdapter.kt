package adapter

import analytics.AnalyticsEventBuilder
import android.content.Context

/** Reports the ticket types offered for a purchase (their analytics items) as the list the buyer sees. */
class TicketPurchaseAdapter(private val context: Context) {

    fun bind(items: List<Map<String, Any>>, currencyName: String?) {
        AnalyticsEventBuilder().apply {
            putParam("currency", currencyName)
            putParam("items", items.toString())
        }.log(context, "view_item_list")
    }
}
