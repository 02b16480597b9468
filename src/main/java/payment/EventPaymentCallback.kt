package payment

import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentConfig
import br.com.velrerix.presentation.paymentnew.model.PaymentModel

/**
 * The payment sheet of an event's ticket purchase: the [purchase] sets the amount, and the sheet
 * opens on the payment form.
 */
class EventPaymentCallback(val purchase: PaymentModel) : PaymentFragmentConfig
