package br.com.velrerix.domain.model.currency

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

/**
 * An amount of money in a [currency], kept in cents (rounded half up). [toString] writes it as its
 * currency's locale does, e.g. "R$ 1.234,50".
 */
class Money(amount: Number, val currency: Currency) {

    val decimal: BigDecimal = BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP)

    /** The same amount as [decimal]. */
    val amount: BigDecimal get() = decimal

    val value: BigDecimal get() = decimal

    fun isZero() = decimal.signum() == 0

    override fun toString(): String =
        NumberFormat.getCurrencyInstance(currency.locale).apply {
            this.currency = java.util.Currency.getInstance(this@Money.currency.name)
        }.format(decimal)

    companion object {
        fun defaultCurrency() = Currency.BRL

        /** The currency of that name (e.g. "USD"); the default one for null or a name not known. */
        fun currencyOf(name: String?): Currency = Currency.values().firstOrNull { it.name == name } ?: defaultCurrency()

        fun currencyFrom(name: String?): Currency = currencyOf(name)

        /**
         * Reads an amount as the currency's locale writes it, symbol and thousands separators
         * aside ("R$ 1.234,56" is 1234.56 in BRL); text with no amount in it is zero.
         */
        fun fromString(text: String, currency: Currency): Money {
            val decimalSeparator = DecimalFormatSymbols.getInstance(currency.locale).decimalSeparator
            val number = text.filter { it.isDigit() || it == decimalSeparator }.replace(decimalSeparator, '.')
            return Money(number.toBigDecimalOrNull() ?: BigDecimal.ZERO, currency)
        }
    }
}
