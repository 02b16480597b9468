package cellmaterial

import app.date.DateValue

/**
 * A study material of a cell for a period, with its author and its file (a PDF) when it has one.
 * [isCurrent]: the material the cell uses now.
 */
data class CellMaterial(
    val id: Long,
    val resourceUri: String,
    val title: String,
    val description: String?,
    val startDate: DateValue,
    val endDate: DateValue,
    val author: Author?,
    val fileUrl: String?,
    val fileName: String?,
    val isCurrent: Boolean,
) {
    data class Author(val name: String, val imageUrl: String?)
}
