/*
 * A category a download or sermon is filed under, read from the backend's id and title.
 */
package br.com.velrerix.domain.model.download

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class DownloadCategory(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
) : Parcelable, Serializable
