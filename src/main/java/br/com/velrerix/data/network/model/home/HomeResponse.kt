/*
 * Gson model of the home screen payload: the user, one preach and a preach list, banners, news,
 * radios and notifications, each nullable so any section may be absent.
 */
package br.com.velrerix.data.network.model.home

import br.com.velrerix.data.network.model.preach.PreachResponse
import com.google.gson.annotations.SerializedName
import entity.RadioEntity
import homemodel.Home

data class HomeResponse(
    @SerializedName("user") val user: Home.User?,
    @SerializedName("preach") val preach: PreachResponse?,
    @SerializedName("preaches") val preaches: List<PreachResponse>?,
    @SerializedName("banners") val banners: List<Home.Banner>?,
    @SerializedName("news") val news: List<Home.News>?,
    @SerializedName("radios") val radios: List<RadioEntity>?,
    @SerializedName("notifications") val notifications: Home.Notifications?,
)
