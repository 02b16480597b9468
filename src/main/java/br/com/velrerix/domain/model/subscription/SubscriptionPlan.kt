package br.com.velrerix.domain.model.subscription

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * A subscription plan that allows [limit] downloads, of which [downloads] are used.
 */
@Parcelize
data class SubscriptionPlan(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("limit") val limit: Long?,
    @SerializedName("downloads") val downloads: Long?,
) : Parcelable, Serializable
