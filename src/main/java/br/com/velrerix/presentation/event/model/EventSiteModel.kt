package br.com.velrerix.presentation.event.model

/**
 * Something of an event that has a site to open.
 */
interface EventSiteModel {
    val url: String?
}
