/*
 * Holds the row state for one Download: it exposes the download's fields for data binding and
 * turns its status into LiveData for the button text, icon and enabled flag. The status is read
 * from the object in download.fileName, which gets updateButtonText as a callback so it can push
 * new statuses back. Clicks go to the listener, which decides whether a download starts.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.FileExtension
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

import l9.EventHighlightedListener
import exclusivecontent.StarComponentItem

class DownloadListModel(
    val download: Download,
    private val listener: DownloadListModelListener,
    downloadFileManagement: DownloadFileManagement
) : StarComponentItem {
    /**
     * Starts as AVAILABLE_TO_DOWNLOAD and every derived LiveData below maps from it; a null
     * fileName pushes null, which they treat like AVAILABLE_TO_DOWNLOAD.
     */
    val downloadStatus = MutableLiveData(DownloadStatus.AVAILABLE_TO_DOWNLOAD)

    /**
     * Initializers run in declaration order, so the callback is attached here while the real
     * status is read only in the later init, after the mapped fields exist.
     */
    init {
        setUpdateButtonTextToEntity()
    }

    val buttonText: LiveData<Int> = downloadStatus.map {
        when (it) {
            DownloadStatus.AVAILABLE_TO_DOWNLOAD, null -> R.string.download_detail_button_text_download
            DownloadStatus.DOWNLOADING -> R.string.download_detail_button_text_downloading
            DownloadStatus.ALREADY_DOWNLOADED -> R.string.download_detail_button_text_open
        }
    }

    val iconRes: LiveData<Int> = downloadStatus.map {
        when (it) {
            DownloadStatus.AVAILABLE_TO_DOWNLOAD, null -> R.drawable.ic_menu_downloads
            DownloadStatus.DOWNLOADING -> R.drawable.ic_menu_downloads
            DownloadStatus.ALREADY_DOWNLOADED -> R.drawable.ic_arrow_right_secondary_24px
        }
    }

    /**
     * Only DOWNLOADING gives false; every other status, and null, gives true.
     */
    val enabled: LiveData<Boolean> = downloadStatus.map {
        it != DownloadStatus.DOWNLOADING
    }

    init {
        updateDownloadStatus(downloadFileManagement)
    }

    override val isExclusiveContent: Boolean?
        get() = download.isExclusiveContent

    override val eventHighlightedListener: EventHighlightedListener
        get() = listener.eventHighlightedListener

    /**
     * Joins category titles, e.g. categories titled A and B give "A, B"; null when categories is
     * null.
     */
    fun getCategories(): String? = download.categories?.joinToString(", ") { category -> category.title }

    val downloadId: Int?
        get() = download.id

    /**
     * Without a fileName the unknown icon is used whatever the extension; with one, JPG, JPEG and
     * PNG get the picture icon, PDF the pdf icon, and anything else the unknown icon.
     */
    val fileIconRes: Int
        get() {
            var iconRes = R.drawable.ic_unknown_file_24px

            download.fileName?.let {
                iconRes = when (download.fileExtension) {
                    FileExtension.JPG, FileExtension.JPEG, FileExtension.PNG -> R.drawable.ic_picture_24px
                    FileExtension.PDF -> R.drawable.ic_pdf_24px
                    else -> R.drawable.ic_unknown_file_24px
                }
            }
            return iconRes
        }

    val imageUrl: String?
        get() = download.image

    val title: String?
        get() = download.title

    fun hasImage(): Boolean {
        return !download.image.isNullOrEmpty()
    }

    /**
     * The status becomes DOWNLOADING and is pushed to the LiveData only when the listener returns
     * true, which also disables the button.
     */
    fun onDownloadClicked() {
        if (listener.onWillStartDownload(download, this)) {
            download.fileName?.setDownloadingStatusToDownloading()
            notifyStatusChanged()
        }
    }

    fun openDownload() {
        listener.openDownload(download)
    }

    /**
     * Re-registers the callback; the adapter calls this again after updateDownloadStatus.
     */
    fun setUpdateButtonTextToEntity() {
        download.fileName?.updateButtonText = ::updateButtonText
    }

    private fun updateButtonText() {
        downloadStatus.value = download.fileName?.downloadStatus
    }

    /**
     * Sets the value directly, so it must run on the main thread.
     */
    fun notifyStatusChanged() {
        downloadStatus.value = download.fileName?.downloadStatus
    }

    fun updateDownloadStatus(downloadFileManagement: DownloadFileManagement) {
        download.fileName?.updateDownloadStatus(downloadFileManagement)
        notifyStatusChanged()
    }

    fun getTypeFilter(): String {
        return "4,5"
    }
}
