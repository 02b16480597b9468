package br.com.velrerix.presentation.download.pages.download_detail

import br.com.velrerix.domain.model.download.Download

/**
 * A loaded download as its detail screen shows it; [listener] fetches its file.
 */
class DownloadDetailModel(val download: Download, private val listener: DownloadDetailListener) {

    /** What a share request names the download by: its title (the backend makes the link). */
    fun getShareLink(): String? = download.title
}
