package app.mapper

import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.payment.FlagUI
import creditcard.CreditCard2

/**
 * A card the backend keeps for the user, as the screens hold it: month and year as "MM/YY", one
 * installment.
 */
class CreditCard2UiMapper : Mapper<CreditCard2, CreditCard> {

    override fun map(input: CreditCard2): CreditCard {
        val month = input.expMonth?.toString()?.padStart(2, '0') ?: "00"
        val year = input.expYear?.toString()?.takeLast(2)?.padStart(2, '0') ?: "00"
        return CreditCard(input.id, input.holderName.orEmpty(), input.number.orEmpty(), "$month/$year", "1", FlagUI.AMEX)
    }
}
