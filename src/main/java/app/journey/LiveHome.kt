package app.journey

import paging.CellMaterialsPage
import streaming.LiveChannel

/**
 * The live home: the channels and the first page of transmissions.
 */
data class LiveHome(
    val channels: List<LiveChannel>,
    val transmissions: CellMaterialsPage<LiveItem>,
)
