package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the dialer with a phone number, for the user to call; nothing happens without a number or a
 * dialer.
 */
class PhoneCallLauncher(private val activity: Activity) {

    fun launch(phone: String?) {
        if (phone.isNullOrBlank()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: ActivityNotFoundException) {
            // no dialer
        }
    }

    fun execute(phone: String?) = launch(phone)

    fun call(phone: String?) = launch(phone)
}
