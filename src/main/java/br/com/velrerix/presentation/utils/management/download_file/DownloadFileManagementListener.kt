package br.com.velrerix.presentation.utils.management.download_file

/**
 * Callbacks through which DownloadFileManagement reports a finished or deleted download.
 */
interface DownloadFileManagementListener {
    fun onDownloadComplete()
    fun onDownloadDeleted()
}
