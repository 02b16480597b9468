package share

import br.com.velrerix.domain.model.share.ShareContent

/**
 * A share, as asked for (no [shareUrl] yet) and as answered (with the link the backend made).
 */
data class ShareRequest(
    override val contentId: Int?,
    override val shareUrl: String?,
    override val section: String,
    override val shareText: String?,
    override val contentName: String?,
) : ShareContent
