package br.com.velrerix.common.model

/**
 * Outcome of a data-layer call: the mapped data, or an error with its kind, message and, for HTTP
 * errors, the status code.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(
        val type: Type = Type.GENERIC,
        val message: String? = null,
        val code: Int? = null,
        val throwable: Throwable? = null,
    ) : Result<Nothing>() {

        enum class Type { GENERIC, NETWORK, HTTP }
    }
}
