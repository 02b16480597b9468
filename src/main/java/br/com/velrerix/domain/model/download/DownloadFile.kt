package br.com.velrerix.domain.model.download

import android.os.Parcelable
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * A file to fetch from [uri] and keep as [fileName], with its state on this device.
 */
@Parcelize
class DownloadFile(val uri: String?, val fileName: String) : Parcelable, Serializable {

    @IgnoredOnParcel
    var downloadStatus = DownloadStatus.AVAILABLE_TO_DOWNLOAD
        private set

    /**
     * Told when the status changes on its own (a pending download completes).
     */
    @IgnoredOnParcel
    @Transient
    var updateButtonText: (() -> Unit)? = null

    /**
     * DOWNLOADING while the manager still waits for this file (the wait then ends in
     * ALREADY_DOWNLOADED), else ALREADY_DOWNLOADED when the file is on the device, else
     * AVAILABLE_TO_DOWNLOAD.
     */
    fun updateDownloadStatus(downloadFileManagement: DownloadFileManagement) {
        val pending = DownloadFileManagement.pendingDownloads.firstOrNull { it.downloadFile.fileName == fileName }
        downloadStatus = when {
            pending != null -> {
                pending.callback = {
                    downloadStatus = DownloadStatus.ALREADY_DOWNLOADED
                    updateButtonText?.invoke()
                }
                DownloadStatus.DOWNLOADING
            }
            downloadFileManagement.getFileFor(this).exists() -> DownloadStatus.ALREADY_DOWNLOADED
            else -> DownloadStatus.AVAILABLE_TO_DOWNLOAD
        }
    }

    fun setDownloadingStatusToDownloading() {
        downloadStatus = DownloadStatus.DOWNLOADING
    }
}
