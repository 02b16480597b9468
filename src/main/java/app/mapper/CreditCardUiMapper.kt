package app.mapper

import br.com.velrerix.models.CreditCard
import creditcard.CreditCard2

/** A card as the screens hold it, to the backend's card: "MM/YY" gives the month and a four-digit year. */
class CreditCardUiMapper : Mapper<CreditCard, CreditCard2> {

    override fun map(input: CreditCard): CreditCard2 {
        val parts = input.expirationDate.split("/")
        val month = parts.getOrNull(0)?.trim()?.toIntOrNull()
        val year = parts.getOrNull(1)?.trim()?.toIntOrNull()?.let { if (it < 100) 2000 + it else it }
        return CreditCard2(input.id, input.cardNumber, input.holderName, month, year, null)
    }
}
