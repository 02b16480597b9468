package br.com.velrerix.domain.model.download

import android.os.Parcelable
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One file or link of the downloads area. [fileName] is the stored file a row tracks (its name and
 * local status), null for a link; [file] is what the count call hands out to fetch or open. A
 * subscription-limited answer carries the plans to choose from and no file.
 */
@Parcelize
data class Download(
    val id: Int?,
    val title: String?,
    val image: String?,
    val mainColor: DownloadColor?,
    val downloadType: DownloadType?,
    val fileExtension: FileExtension?,
    val file: DownloadFile?,
    val fileName: DownloadFile?,
    val categories: List<DownloadCategory>?,
    val isExclusiveContent: Boolean?,
    val isSubscriptionLimited: Boolean,
    val subscriptionsList: List<SubscriptionPlan>?,
    val moreDownloads: List<Download>?,
    val smallGroups: List<SmallGroup>? = null,
) : Parcelable, Serializable

/**
 * The colour a download's screen takes, when the backend gives one.
 */
@Parcelize
data class DownloadColor(val color: Int?) : Parcelable, Serializable
