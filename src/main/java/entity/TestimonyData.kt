/*
 * Gson-mapped testimony: its text, an optional id and the anonymous flag.
 */
package entity

import com.google.gson.annotations.SerializedName

data class TestimonyData(
    @SerializedName("id") val id: Int?,
    @SerializedName("testimony") val testimony: String,
    @SerializedName("anonymous") val anonymous: Boolean,
)
