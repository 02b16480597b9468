/*
 * Copies a cell material response into the CellMaterial model field for field. Both dates are
 * wrapped in LocalDateValue, and the author, when present, becomes a CellMaterial.Author holding
 * its name and image.
 */
package app.mapper.response

import app.date.LocalDateValue
import app.mapper.Mapper
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import cellmaterial.CellMaterial

class CellMaterialResponseMapper : Mapper<CellMaterialResponse, CellMaterial> {

    override fun map(input: CellMaterialResponse): CellMaterial {
        // A missing author stays null.
        return CellMaterial(
            id = input.id,
            resourceUri = input.resourceUri,
            title = input.title,
            description = input.description,
            startDate = LocalDateValue(input.startDate),
            endDate = LocalDateValue(input.endDate),
            author = input.author?.let { CellMaterial.Author(it.name, it.imageUrl) },
            fileUrl = input.fileUrl,
            fileName = input.fileName,
            isCurrent = input.isCurrent,
        )
    }
}
