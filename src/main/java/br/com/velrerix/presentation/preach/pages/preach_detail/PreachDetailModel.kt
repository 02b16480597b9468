/*
 * Wraps a Preach domain entity and derives the display values and tab layout for the detail
 * screen; every getter recomputes from the entity on each access.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import e6.MediaProgress

class PreachDetailModel(entity: Preach) {
    val preach = entity

    /**
     * A null flag counts as shareable.
     */
    val canShare
        get() = preach.canShare ?: true

    /**
     * Null when categories is null; titles "Faith" and "Hope" give "Faith, Hope".
     */
    val categoriesText
        get() = preach.categories?.joinToString(", ") { it.title }

    val description
        get() = preach.description

    val authorLine
        get() = "${preach.authorFieldName} • ${preach.author}"

    fun getMediaProgress(mediaType: PreachPlayMedia): MediaProgress? = preach.getMediaProgress(mediaType)

    /**
     * Tabs come in the fixed order AUDIO, TEXT, RELATED_DOWNLOAD_LIST, and audio needs both a
     * stream URL and a video URL. With both URLs, blank text and one download, the list is [AUDIO,
     * RELATED_DOWNLOAD_LIST].
     */
    val pagerConfigurations
        get() =
            buildList {
                if (hasStreamUrl && hasVideo) {
                    add(PreachDetailPagerAdapterConfiguration.AUDIO)
                }

                if (!preach.text.isNullOrBlank()) {
                    add(PreachDetailPagerAdapterConfiguration.TEXT)
                }

                if (!preach.downloads.isNullOrEmpty()) {
                    add(PreachDetailPagerAdapterConfiguration.RELATED_DOWNLOAD_LIST)
                }
            }

    val text
        get() = preach.text

    val title
        get() = preach.title

    /**
     * Same order as pagerConfigurations, so each title matches the page at the same position.
     */
    val titleResourceIds
        get() = pagerConfigurations.map { it.titleResourceId }

    val videoUrl
        get() = preach.urlVideo

    val hasStreamUrl
        get() = !preach.streamUrl.isNullOrBlank()

    val hasAuthor
        get() = !preach.authorFieldName.isNullOrEmpty() && !preach.author.isNullOrEmpty()

    val hasImage
        get() = !preach.image.isNullOrBlank()

    val hasVideo
        get() = !preach.urlVideo.isNullOrBlank()

    val isLiveStreamEnabled
        get() = false
}
