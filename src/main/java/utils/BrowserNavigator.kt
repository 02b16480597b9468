package utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a web address outside the app; a non-blank [title] heads the app chooser.
 */
object BrowserNavigator {

    @JvmStatic
    fun open(activity: Activity, url: String, title: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(if (title.isNullOrBlank()) intent else Intent.createChooser(intent, title))
    }

    @JvmStatic
    fun openUrl(activity: Activity, url: String, title: String?) = open(activity, url, title)
}
