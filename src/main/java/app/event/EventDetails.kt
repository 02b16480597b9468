package app.event

import com.google.gson.annotations.SerializedName

/**
 * How to reach the organisers of an event.
 */
data class EventContact(
    @SerializedName("cellphone") val cellphone: String?,
    @SerializedName("whatsapp") val whatsapp: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("site") val site: String?,
)

/**
 * Someone who speaks at an event, with a short biography and a site.
 */
data class EventSpeaker(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("photo") val photo: String?,
    @SerializedName("bio") val bio: String?,
    @SerializedName("site") val site: String?,
)

/**
 * One day of an event's schedule and what happens in it.
 */
data class EventScheduleDay(
    @SerializedName("day") val day: String,
    @SerializedName("items") val items: List<EventScheduleItem>?,
)

data class EventScheduleItem(
    @SerializedName("time") val time: String?,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
)
