/*
 * Pairs a navigation option with an optional, untyped payload.
 */
package br.com.velrerix.presentation.event.pages.detail

class EventDetailNavigation(val option: EventDetailNavigationOptions, val payload: Any?)
