/*
 * Maps a domain material to its list row. Its start and end dates are formatted into the subtitle
 * string, and its file, resource address, author and current flag are carried across.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.content.Context
import app.mapper.Mapper
import br.com.velrerix.lagoinha.R
import cellmaterial.CellMaterial
import dates.formatDate

/**
 * A material as the materials list shows it: its period "dd/MM/yyyy – dd/MM/yyyy" as subtitle.
 */
class MaterialCellUIMapper(private val context: Context) : Mapper<CellMaterial, MaterialCellUI> {

    /**
     * Without a file name, the last segment of the file URL is used, so ".../docs/guia.pdf" gives
     * "guia.pdf"; with no URL the name is empty.
     */
    override fun map(input: CellMaterial) = MaterialCellUI(
        id = input.id,
        title = input.title,
        subtitle = context.getString(
            R.string.material_cell_hint_subtitle,
            input.startDate.formatDate("dd/MM/yyyy"),
            input.endDate.formatDate("dd/MM/yyyy"),
        ),
        text = input.description,
        fileUri = input.fileUrl,
        reference = input.resourceUri,
        fileName = input.fileName ?: input.fileUrl?.substringAfterLast("/").orEmpty(),
        isCurrent = input.isCurrent,
        authorName = input.author?.name,
        authorImageUrl = input.author?.imageUrl.orEmpty(),
    )
}
