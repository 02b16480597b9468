/*
 * Callbacks a DownloadListModel relies on: opening a download, approving a download start, where
 * true lets the model mark it as downloading, and the highlighted-event listener it forwards.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import br.com.velrerix.domain.model.download.Download

import l9.EventHighlightedListener

interface DownloadListModelListener {
    fun openDownload(download: Download)
    fun onWillStartDownload(download: Download, downloadListModel: DownloadListModel): Boolean
    val eventHighlightedListener: EventHighlightedListener
}
