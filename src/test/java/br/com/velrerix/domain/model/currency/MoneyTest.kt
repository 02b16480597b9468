/*
 * Checks Money's locale formatting, its parsing of typed amounts and its rounding to cents.
 * written() replaces the no-break space that some currency formats put after the symbol with a
 * plain space, so that the expected strings can be typed.
 */
package br.com.velrerix.domain.model.currency

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class MoneyTest {

    private fun Money.written() = toString().replace('\u00A0', ' ')

    @Test
    fun writesTheAmountAsItsCurrencyDoes() {
        assertEquals("R$ 1.234,50", Money(1234.5, Currency.BRL).written())
        // 1E6 in USD uses a comma for thousands and a dot for cents, the reverse of BRL above.
        assertEquals("$1,000,000.00", Money(1E6, Money.currencyOf("USD")).written())
        assertEquals(Currency.BRL, Money.currencyFrom(null))
    }

    @Test
    fun readsTheAmountTheUserWrote() {
        assertEquals(BigDecimal("1234.56"), Money.fromString("R$ 1.234,56", Currency.BRL).amount)
        assertEquals(BigDecimal("1234.56"), Money.fromString("$1,234.56", Currency.USD).amount)
        assertTrue(Money.fromString("", Currency.BRL).isZero())
    }

    @Test
    fun keepsCents() {
        // 0.1 + 0.2 as a double is slightly above 0.3; the decimal keeps two places, giving 0.30.
        assertEquals(BigDecimal("0.30"), Money(0.1 + 0.2, Currency.BRL).decimal)
        assertTrue(Money(0, Currency.EUR).isZero())
        assertFalse(Money(0.01, Currency.EUR).isZero())
    }
}
