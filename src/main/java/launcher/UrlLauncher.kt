package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens an address in the browser ("https://" is added when it has no scheme); nothing happens
 * without an address or a browser.
 */
class UrlLauncher(private val activity: Activity) {

    fun launch(url: String?) {
        if (url.isNullOrBlank()) return
        val address = if (url.contains("://")) url else "https://$url"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
        } catch (e: ActivityNotFoundException) {
            // no browser
        }
    }
}
