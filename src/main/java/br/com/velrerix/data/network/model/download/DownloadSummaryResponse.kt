package br.com.velrerix.data.network.model.download

import br.com.velrerix.data.network.model.base.MetaResponse
import br.com.velrerix.domain.model.download.DownloadFolder
import com.google.gson.annotations.SerializedName

/**
 * A folder's page of files (paged by meta) with all its sub-folders.
 */
data class DownloadSummaryResponse(
    @SerializedName("meta") val meta: MetaResponse,
    @SerializedName("files") val files: List<DownloadResponse>,
    @SerializedName("folders") val folders: List<DownloadFolder>?,
)
