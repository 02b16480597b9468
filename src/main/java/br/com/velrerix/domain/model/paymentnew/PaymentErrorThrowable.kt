package br.com.velrerix.domain.model.paymentnew

/**
 * A payment the backend refused: its message, and the HTTP status [code] when there is one.
 */
class PaymentErrorThrowable(
    message: String?,
    val code: Int? = null,
    cause: Throwable? = null,
) : Throwable(message, cause) {

    constructor(message: String?, cause: Throwable?) : this(message, null, cause)
}
