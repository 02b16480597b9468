package f4

import analytics.AnalyticsEventBuilder
import android.app.Application

/**
 * Records a purchase refused (analytics "exception") with the backend's message.
 */
class ExceptionHelper(private val application: Application) {

    fun handle(message: String) {
        AnalyticsEventBuilder().putString("description", message).send(application, "exception")
    }
}
