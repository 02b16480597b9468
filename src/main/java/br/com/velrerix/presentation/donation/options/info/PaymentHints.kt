/*
 * Extension helpers that set validation messages as the error on an InfoValueBinding's textInput.
 * Each one resolves its string through that input's own context, and the over-maximum helper puts
 * the given value into its message.
 */
package br.com.velrerix.presentation.donation.options.info

import br.com.velrerix.lagoinha.R
import br.com.velrerix.databinding.InfoValueBinding

fun InfoValueBinding.setValueOverMaximumError(value: String) {
    textInput.error =
        textInput.context.getString(R.string.payment_hint_value_over_maximum, value)
}

fun InfoValueBinding.setValueUnderMinimumError() {
    textInput.error = textInput.context.getString(R.string.payment_hint_value_under_minimum)
}

fun InfoValueBinding.setEnterValueError() {
    textInput.error = textInput.context.getString(R.string.payment_hint_enter_value)
}
