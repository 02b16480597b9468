package analytics

import android.content.Context
import android.util.Log

/**
 * Collects the parameters of an analytics event and records it. The app carries no analytics
 * SDK, so an event is written to the platform log (tag `Analytics`). Screens name the same calls
 * in several ways.
 */
class AnalyticsEventBuilder {
    private val params = linkedMapOf<String, Any?>()

    fun put(key: String, value: Any?) = apply { params[key] = value }

    fun putString(key: String, value: String?) = put(key, value)

    fun putInt(key: String, value: Int) = put(key, value)

    fun putParam(key: String, value: Any?) = put(key, value)

    fun addParam(key: String, value: Any?) = put(key, value)

    fun add(key: String, value: Any?) = put(key, value)

    fun param(key: String, value: Any?) = put(key, value)

    fun setParam(key: String, value: Any?) = put(key, value)

    fun setId(key: String, id: Any?) = put(key, id)

    fun send(context: Context, name: String) {
        Log.i(TAG, "$name $params")
    }

    fun log(context: Context, name: String) = send(context, name)

    fun logEvent(context: Context, name: String) = send(context, name)

    fun track(context: Context, name: String) = send(context, name)

    fun sendAnalyticEvent(context: Context, name: String) = send(context, name)

    private companion object {
        const val TAG = "Analytics"
    }
}
