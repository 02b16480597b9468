package br.com.velrerix.data.network.model.institutionalpage

import com.google.gson.annotations.SerializedName

/**
 * A group of the church's institutional pages, as the More menu lists them.
 */
data class InstitutionalPageGroupMenu(
    @SerializedName("title") val title: String?,
    @SerializedName("pages") val pages: List<Page>?,
) {
    data class Page(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("url") val url: String?,
    )
}
