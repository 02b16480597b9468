package notification

import com.onesignal.OSNotification

/**
 * The link a push notification opens: its launch URL, else the "link" of its additional data;
 * blank when it has none.
 */
class NotificationLinkParser {

    fun parseLink(notification: OSNotification): String =
        notification.launchURL?.takeIf { it.isNotBlank() }
            ?: notification.additionalData?.optString("link").orEmpty()
}
