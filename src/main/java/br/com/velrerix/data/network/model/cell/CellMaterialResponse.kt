/*
 * Gson model of one cell material, with its title, optional text, a start and end date, an
 * optional author and file, and whether it is the current one. CellService returns it alone or in
 * pages. The dates stay raw strings, so callers parse them.
 */
package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

data class CellMaterialResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("author") val author: AuthorResponse?,
    @SerializedName("file_url") val fileUrl: String?,
    @SerializedName("file_name") val fileName: String?,
    @SerializedName("is_current") val isCurrent: Boolean,
) {
    /**
     * The material's author; only the name is required.
     */
    data class AuthorResponse(
        @SerializedName("name") val name: String,
        @SerializedName("image_url") val imageUrl: String?,
    )
}
