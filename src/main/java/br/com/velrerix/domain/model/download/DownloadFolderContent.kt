package br.com.velrerix.domain.model.download

import paging.CellMaterialsPageMeta

/**
 * What a folder (or the downloads home) shows: a page of its own files and all its sub-folders.
 */
data class DownloadFolderContent(
    val meta: CellMaterialsPageMeta,
    val files: List<Download>,
    val folders: List<DownloadFolder>,
)
