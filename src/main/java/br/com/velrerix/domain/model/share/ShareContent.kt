package br.com.velrerix.domain.model.share

/**
 * A content to share: its id and section, its name and the link the backend made for it
 * ([shareUrl], null until the backend has answered).
 */
interface ShareContent {
    val contentId: Int?
    val shareUrl: String?
    val section: String
    val shareText: String?
    val contentName: String?
}
