package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the user's e-mail app with a message to an address; nothing happens without an address or
 * an e-mail app.
 */
class EmailLauncher(private val activity: Activity) {

    fun launch(email: String?) {
        if (email.isNullOrBlank()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        } catch (e: ActivityNotFoundException) {
            // no e-mail app
        }
    }

    fun execute(email: String?) = launch(email)

    fun send(email: String?) = launch(email)
}
