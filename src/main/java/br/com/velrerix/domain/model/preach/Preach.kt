package br.com.velrerix.domain.model.preach

import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import e6.MediaProgress
import java.io.Serializable

/**
 * A sermon: its media (video, audio stream, text), who preached it, its categories, related
 * downloads and small groups, and how far the user got ([percent], and per media in
 * [mediaProgress]). Serializable, as the text tab receives it in its arguments.
 */
data class Preach(
    val id: Int?,
    val title: String?,
    val author: String?,
    val authorFieldName: String?,
    val image: String?,
    val urlAudio: String?,
    val urlVideo: String?,
    val streamUrl: String?,
    val text: String?,
    val description: String?,
    val hasMedia: Boolean?,
    var percent: Double?,
    val isExclusiveContent: Boolean?,
    val canShare: Boolean?,
    val categories: List<DownloadCategory>?,
    val downloads: List<Download>?,
    val smallGroups: List<SmallGroup>?,
    val mediaProgress: List<MediaProgress>?,
) : Serializable {

    fun getMediaProgress(media: PreachPlayMedia): MediaProgress? = mediaProgress?.firstOrNull { it.media == media }
}
