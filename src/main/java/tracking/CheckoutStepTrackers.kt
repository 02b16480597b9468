package tracking

import analytics.AnalyticsEventBuilder
import android.content.Context

/** Reports Back pressed on a step of the checkout. */
class BackPressTracker(private val context: Context) {
    fun track(step: Int) = AnalyticsEventBuilder().apply { putParam("step", step) }.log(context, "checkout_back_press")
}

/** Reports a move forward between two steps of the checkout. */
class ForwardTracker(private val context: Context) {
    fun track(from: Int, to: Int) = AnalyticsEventBuilder().apply {
        putParam("from_step", from)
        putParam("to_step", to)
    }.log(context, "checkout_forward")
}

/** Reports a move back between two steps of the checkout. */
class BackwardTracker(private val context: Context) {
    fun track(from: Int, to: Int) = AnalyticsEventBuilder().apply {
        putParam("from_step", from)
        putParam("to_step", to)
    }.log(context, "checkout_backward")
}
