package paymentparams

import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentConfig

/** The payment sheet of the donation screen: the type is chosen there, the user gives the amount. */
class PaymentParamsBuilder : PaymentFragmentConfig {
    override val isValueDefined: Boolean get() = true
}
