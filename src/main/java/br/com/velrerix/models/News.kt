package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/**
 * A news item: its [page] (title, cover image and the URL of its content) and the names of the small groups it is
 * for.
 */
data class News(
    @SerializedName("id") val id: Int,
    @SerializedName("page") val page: NewsPage,
    @SerializedName("small_groups_names") val smallGroupsNames: MutableList<String>?,
)

data class NewsPage(
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("url") val url: String?,
)
