package br.com.velrerix.domain.model.download

import java.io.Serializable

/**
 * A folder of downloads, read as the backend sends it; [total_items] counts the downloads inside,
 * sub-folders included.
 */
data class DownloadFolder(
    val id: Int,
    val path: String?,
    val title: String?,
    val total_items: Int,
) : Serializable
