package e6

import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import paging.CellMaterialsPage

/**
 * A series, or a single sermon, as the series lists and the search show it; a series' detail also
 * carries its category, size, small groups and a page of its sermons. [destination] tells which
 * screen opens it. The lists read [title], [image] and [percent] as name, imageUrl and progress.
 */
data class PreachItem(
    val destination: Destination,
    val title: String?,
    val image: String?,
    val description: String?,
    val categories: List<DownloadCategory>?,
    var percent: Double?,
    val available: Boolean?,
    val checked: Boolean?,
    val categoryId: Int? = null,
    val size: Int? = null,
    val smallGroups: List<SmallGroup>? = null,
    val preaches: CellMaterialsPage<Preach>? = null,
) {
    val name get() = title

    val imageUrl get() = image

    var progress: Double?
        get() = percent
        set(value) {
            percent = value
        }

    val seriesId get() = destination.id

    sealed class Destination {
        abstract val id: Int?

        /** A single sermon: its detail screen. */
        data class DetailDestination(override val id: Int?) : Destination()

        /** A series: the series detail screen. */
        data class SeriesDestination(override val id: Int?) : Destination()
    }
}
