/*
 * Parcelable display model for a material row. fileName defaults to the text after the last slash
 * of fileUri, so "a/b/doc.pdf" gives "doc.pdf", and a null fileUri gives an empty fileName.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaterialCellUI(
    val id: Long,
    val title: String,
    val subtitle: String,
    val text: String?,
    val fileUri: String?,
    val reference: String = "",
    val fileName: String = fileUri?.substringAfterLast("/").orEmpty(),
    val isCurrent: Boolean = false,
    val authorName: String? = null,
    val authorImageUrl: String = "",
) : Parcelable {

    val fileUrl: String? get() = fileUri

    val resourceUri: String get() = reference

    fun fileUriSegment() = fileUri?.substringAfterLast("/")
}
