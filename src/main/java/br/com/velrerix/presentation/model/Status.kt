/*
 * Names the four outcomes a request can reach, an empty answer among them.
 */
package br.com.velrerix.presentation.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY_RESPONSE
}
