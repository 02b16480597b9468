package amountlimits

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax

/**
 * The amounts a payment may take, bounds included; [validate] gives the bound an amount crosses,
 * in the amount's currency, or null when it is allowed.
 */
abstract class AmountLimits(private val minimum: Double, private val maximum: Double) {

    fun validate(amount: Money): AmountValidation? = when {
        amount.amount.toDouble() < minimum -> AmountValidation(MinMax.MIN, Money(minimum, amount.currency))
        amount.amount.toDouble() > maximum -> AmountValidation(MinMax.MAX, Money(maximum, amount.currency))
        else -> null
    }
}
