package br.com.velrerix.domain.model.filter

/**
 * What a sermon search filter selects: a media, a kind of content, a publishing period (DATE: any)
 * or a category.
 */
enum class FilterType {
    AUDIO,
    TEXT,
    VIDEO,
    PREACH,
    PREACH_SERIES,
    LAST_MONTH,
    THIS_MONTH,
    THIS_WEEK,
    DATE,
    CATEGORY,
}
