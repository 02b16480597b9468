package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity

/**
 * Opens the screen a link names: its section (as the shares name them, ShareSection) and the
 * content's id, "https://host/preach/12" or "app://preach/12". A sermon, event or download opens its
 * detail, a news item its page (read from the link's query, ?id=&title=&image=&url=), a live the
 * lives; a donation link is handed to [clickListener], the home's share. Other links, and none, do
 * nothing.
 */
class DeepLinkHandler(
    private val activity: Activity,
    private val uri: Uri?,
    private val clickListener: View.OnClickListener,
) {

    fun handle() {
        val link = uri ?: return
        val parts = if (link.scheme == "http" || link.scheme == "https") {
            link.pathSegments
        } else {
            listOfNotNull(link.host) + link.pathSegments
        }
        val id = parts.getOrNull(1)?.toIntOrNull()
        when (parts.firstOrNull()) {
            ShareSection.PREACH.value -> id?.let { PreachDetailActivity.start(activity, it, REQUEST_CODE) }
            ShareSection.EVENT.value -> id?.let { EventDetailActivity.start(activity, it, "") }
            ShareSection.NEWS.value -> activity.startActivity(Intent(activity, NewsDetailActivity2::class.java).setData(link))
            ShareSection.DOWNLOAD.value -> id?.let { DownloadDetailActivity.start(activity, it) }
            ShareSection.LIVE.value -> LiveHomeActivity.start(activity, activity.getString(R.string.live_home_title))
            ShareSection.DONATION.value -> clickListener.onClick(activity.window.decorView)
        }
    }

    private companion object {
        const val REQUEST_CODE = 556
    }
}
