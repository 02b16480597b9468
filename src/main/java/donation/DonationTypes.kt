package donation

import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentConfig

/** The payment sheet of a live: it lists the donation types first, then the user gives the amount. */
class DonationTypes : PaymentFragmentConfig {
    override val isLoadOptionsFirst: Boolean get() = true
}
