package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

/**
 * A loaded download as its detail screen shows it; [listener] fetches its file. The button's text
 * follows the state of the file on this device.
 */
class DownloadDetailModel(val download: Download, private val listener: DownloadDetailListener) {

    private val downloadStatus = MutableLiveData<DownloadStatus?>(DownloadStatus.AVAILABLE_TO_DOWNLOAD)

    val title: String?
        get() = download.title

    val categories: String?
        get() = download.categories?.joinToString(", ") { it.title }

    val buttonText: LiveData<Int> = downloadStatus.map {
        when (it) {
            DownloadStatus.DOWNLOADING -> R.string.download_detail_button_text_downloading
            DownloadStatus.ALREADY_DOWNLOADED -> R.string.download_detail_button_text_open
            else -> R.string.download_detail_button_text_download
        }
    }

    /** Reads the file's state again (a completed or deleted file) and follows it from now on. */
    fun setFileManagement(fileManagement: DownloadFileManagement) {
        download.fileName?.let { file ->
            file.updateButtonText = { downloadStatus.value = file.downloadStatus }
            file.updateDownloadStatus(fileManagement)
            downloadStatus.value = file.downloadStatus
        }
    }

    /** The button: asks the screen for the file; it is DOWNLOADING once the screen has asked. */
    fun startDownload() {
        if (listener.startDownload(download)) {
            download.fileName?.setDownloadingStatusToDownloading()
            downloadStatus.value = download.fileName?.downloadStatus
        }
    }

    /** What a share request names the download by: its title (the backend makes the link). */
    fun getShareLink(): String? = download.title
}
