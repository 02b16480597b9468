/*
 * Contract for each payment option: validate input, name its method, build PaymentData with an
 * optional amount override, and report whether it is available.
 */
package app.payment.method

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import payment.PaymentData

interface PaymentStrategy {
    fun validate(): Boolean

    fun getPaymentMethod(): PaymentMethod

    fun createPayment(money: Money?): PaymentData?

    fun isEnabled(): Boolean
}
