package br.com.velrerix.presentation.download.fragments.download_list

/**
 * GET: the list loads its items itself; RECEIVE: its first items are handed to it.
 */
enum class DownloadListFrom {
    GET,
    RECEIVE
}
