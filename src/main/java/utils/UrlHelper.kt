package utils

/** Checks on the addresses a web view is asked to open. */
object UrlHelper {

    /** No address at all, or the empty page. */
    fun isBlank(url: String?): Boolean = url.isNullOrBlank() || url == "about:blank"
}
