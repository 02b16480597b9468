package config

import com.google.gson.annotations.SerializedName

/**
 * The backend's settings for the whole app: the church's website, where subscriptions are managed.
 */
data class Settings(
    @SerializedName("website_url") val websiteUrl: String?,
)
