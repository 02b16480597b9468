/*
 * Checks CpfValidator's number, name and email rules, each with accepted and rejected inputs.
 */
package util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CpfValidatorTest {

    @Test
    fun cpfNeedsElevenDigitsWithBothCheckDigitsRight() {
        // The check digits 2 and 5 follow from the CPF sums: 295 mod 11 is 9 and 11 − 9 = 2, then
        // 347 mod 11 is 6 and 11 − 6 = 5.
        assertTrue(CpfValidator.isValid("529.982.247-25"))
        assertTrue(CpfValidator.isValid("52998224725"))
        assertFalse(CpfValidator.isValid("529.982.247-24"))
        // This number also passes both sums, yet it is refused.
        assertFalse(CpfValidator.isValid("111.111.111-11"))
        assertFalse(CpfValidator.isValid("5299822472"))
        assertFalse(CpfValidator.isValid("529a9822472"))
        assertFalse(CpfValidator.isValid(null))
    }

    @Test
    fun namesAreLettersAndEmailsNeedUserAndDomain() {
        assertTrue(CpfValidator.isValidName("Maria José d'Ávila-Souza"))
        assertFalse(CpfValidator.isValidName("Maria 2"))
        assertTrue(CpfValidator.isValidEmail("maria@igreja.org.br"))
        assertFalse(CpfValidator.isValidEmail("maria@igreja"))
    }
}
