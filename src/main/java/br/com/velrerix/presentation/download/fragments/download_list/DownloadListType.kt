package br.com.velrerix.presentation.download.fragments.download_list

/**
 * Where a download list is shown; it decides the row layout and how the list pages.
 */
enum class DownloadListType {
    HOME_OR_FOLDER_RELATED_LIST,
    SEARCH_LIST,
    RELATED_LIST,
    PREACH_RELATED_LIST,
    PREACH_RELATED_LIST_ON_TAB
}
