/*
 * JSON body of a prayer request: text, category id and public flag, under snake_case keys.
 */
package d6

import com.google.gson.annotations.SerializedName

data class FeelingPrayerRequest(
    @SerializedName("prayer_request") val prayerRequest: String?,
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("is_public") val isPublic: Boolean?,
)
