/*
 * Pairs a text-screen action with an optional, untyped payload value.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_text

class PreachDetailTextEvent(val action: PreachDetailTextAction, val payload: Any?)
