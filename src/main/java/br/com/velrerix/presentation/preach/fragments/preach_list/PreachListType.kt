package br.com.velrerix.presentation.preach.fragments.preach_list

enum class PreachListType {
    /** The sermons related to one (its detail). */
    RELATED_LIST,

    /** A series' sermons (the series detail hands them in). */
    PREACHES_INSIDE_SERIES,

    /** The sermons of the series' category (series detail). */
    RELATED_LIST_INSIDE_SERIES,

    /** The home's sermons (the home hands the first page in). */
    HOME_PREACHES,
}
