package br.com.velrerix.presentation.download.pages.download_detail

import br.com.velrerix.domain.model.download.Download

/**
 * The download detail screen, which fetches the file the user asked for.
 */
interface DownloadDetailListener {
    fun startDownload(download: Download): Boolean
}
