/*
 * Gson model of a downloadable item, used by DownloadService lists and detail and nested inside
 * sermons. Every field is nullable, so callers must handle missing values. The download type, file
 * extension, categories, subscription plans and small groups decode directly into domain types.
 * The file itself arrives as a nested DownloadFileResponse.
 */
package br.com.velrerix.data.network.model.download

import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.download.FileExtension
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import com.google.gson.annotations.SerializedName

/**
 * moreDownloads nests this same type, so one item can carry a list of further items, each shaped
 * the same way.
 */
data class DownloadResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("main_color") val mainColor: String?,
    @SerializedName("download_type") val downloadType: DownloadType?,
    @SerializedName("file_extension") val fileExtension: FileExtension?,
    @SerializedName("file") val file: DownloadFileResponse?,
    @SerializedName("categories") val categories: List<DownloadCategory>?,
    @SerializedName("is_exclusive_content") val isExclusiveContent: Boolean?,
    @SerializedName("is_subscription_limited") val isSubscriptionLimited: Boolean?,
    @SerializedName("subscriptions_list") val subscriptionsList: List<SubscriptionPlan>?,
    @SerializedName("more_downloads") val moreDownloads: List<DownloadResponse>?,
    @SerializedName("small_groups") val smallGroups: List<SmallGroup>? = null,
)

/**
 * A link has a uri and no file name.
 */
data class DownloadFileResponse(
    @SerializedName("uri") val uri: String?,
    @SerializedName("file_name") val fileName: String?,
)
