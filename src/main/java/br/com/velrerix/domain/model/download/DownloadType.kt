package br.com.velrerix.domain.model.download

/**
 * A FILE is fetched and opened on the device; a LINK is opened in the browser.
 */
enum class DownloadType {
    FILE,
    LINK
}
