package sharepanel

import br.com.velrerix.presentation.share.model.ShareOption

/**
 * What the share panel offers: the apps of [options] and, with [showCopyTextOption], a copy
 * button; the picks go to [shareOptionListener].
 */
data class ShareConfiguration(
    val showCopyTextOption: Boolean,
    val options: List<ShareOption>,
    val shareOptionListener: ShareOptionListener,
)
