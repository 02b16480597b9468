/*
 * Converts a domain DonationType into a presentation-layer DonationPaymentOption, copying id, name
 * and resource URI and delegating payment options to an injected mapper.
 */
package app.mapper

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import br.com.velrerix.presentation.donation.DonationPaymentOption
import app.mapper.Mapper
import payment.PaymentOptionsState

class DonationTypeUiMapper(
    private val paymentOptionsUiMapper: Mapper<PaymentOptions, PaymentOptionsState>
) : Mapper<DonationType, DonationPaymentOption> {

    override fun map(input: DonationType): DonationPaymentOption {
        // A missing currency falls back to Money.defaultCurrency().
        return DonationPaymentOption(
            id = input.id,
            title = input.name,
            paymentOptions = paymentOptionsUiMapper.map(input.paymentOptions),
            resourceUri = input.resourceUri,
            currency = input.currency ?: Money.defaultCurrency()
        )
    }
}
