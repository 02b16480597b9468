package br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate

/** Which bound of the allowed amounts was crossed. */
enum class MinMax {
    MIN,
    MAX,
}
