package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens a WhatsApp chat with a phone number (its digits, country code first); nothing happens
 * without a number or an app to open it.
 */
class WhatsAppLauncher(private val activity: Activity) {

    fun launch(phone: String?) {
        val digits = phone?.filter { it.isDigit() }
        if (digits.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits")))
        } catch (e: ActivityNotFoundException) {
            // nothing to open it
        }
    }
}
