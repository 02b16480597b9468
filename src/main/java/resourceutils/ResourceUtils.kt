package resourceutils

import android.content.Context

/** Resources looked up by name. */
object ResourceUtils {

    /** The id of the app's resource [name] of [type] ("drawable", ...), 0 when there is none. */
    @JvmStatic
    fun getIdentifier(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
