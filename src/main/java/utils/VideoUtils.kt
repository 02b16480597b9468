package utils

import android.net.Uri

object VideoUtils {
    /**
     * The YouTube video id of [url]: its `v` parameter (youtube.com/watch?v=ID), else its last path
     * segment (youtu.be/ID, youtube.com/embed/ID); a bare id is given back as it is.
     */
    fun getId(url: String): String {
        val uri = Uri.parse(url)
        return uri.getQueryParameter("v") ?: uri.lastPathSegment ?: url
    }

    /** [getId] of a channel's address, which may be missing. */
    fun videoIdOf(url: String?): String = getId(url.orEmpty())
}
