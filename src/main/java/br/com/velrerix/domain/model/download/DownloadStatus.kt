/*
 * The state of a DownloadFile on this device, as updateDownloadStatus sets it.
 */
package br.com.velrerix.domain.model.download

enum class DownloadStatus {
    AVAILABLE_TO_DOWNLOAD,
    DOWNLOADING,
    ALREADY_DOWNLOADED
}
