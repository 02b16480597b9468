/*
 * Parcels a Money as two strings, its amount and then its currency name.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcel
import br.com.velrerix.domain.model.currency.Money
import kotlinx.parcelize.Parceler

/**
 * Writes a [Money] as its amount and currency name.
 */
object MoneyParceler : Parceler<Money> {

    /**
     * Reads in the same order as write: the amount first, then the currency name.
     */
    override fun create(parcel: Parcel) = Money(parcel.readString()!!.toBigDecimal(), Money.currencyOf(parcel.readString()))

    override fun Money.write(parcel: Parcel, flags: Int) {
        // toPlainString writes with no exponent, so 1E+3 is written as "1000".
        parcel.writeString(amount.toPlainString())
        parcel.writeString(currency.name)
    }
}
