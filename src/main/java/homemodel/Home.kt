package homemodel

import br.com.velrerix.domain.model.preach.Preach
import com.google.gson.annotations.SerializedName
import entity.RadioEntity

/**
 * What the home shows, in one answer of the backend: the last preach and the church's preaches,
 * banners, news, radios, the unread notifications and whether the user may donate.
 */
data class Home(
    val user: User,
    val preach: Preach?,
    val preaches: List<Preach>,
    val banners: List<Banner>,
    val news: List<News>,
    val radios: List<RadioEntity>?,
    val notifications: Notifications,
) {
    data class User(@SerializedName("is_donation_allowed") val isDonationAllowed: Boolean)

    data class Banner(
        @SerializedName("id") val id: Int,
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?,
    )

    data class News(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("expiration_date") val expirationDate: String?,
        @SerializedName("small_groups") val smallGroups: List<String>?,
    )

    data class Notifications(@SerializedName("unread_count") val unreadCount: Int)
}
