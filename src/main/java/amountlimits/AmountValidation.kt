package amountlimits

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax

/** An amount outside the allowed ones: the bound it crossed and that bound's [limit]. */
data class AmountValidation(val minMax: MinMax, val limit: Money)
