package payment

import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentConfig

/** The payment sheet of the home's donation tab: the type is chosen there, the user gives the amount. */
class PaymentOptionsConfig : PaymentFragmentConfig {
    override val isValueDefined: Boolean get() = true
}
