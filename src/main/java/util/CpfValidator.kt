package util

/**
 * Checks a CPF (the Brazilian taxpayer number): eleven digits, dots and dash aside, not all the
 * same, whose last two are the check digits of the ones before.
 */
object CpfValidator {

    fun isValid(cpf: String): Boolean {
        val digits = cpf.filter { it.isDigit() }.map { it - '0' }
        val onlyDigitsDotsAndDash = cpf.all { it.isDigit() || it == '.' || it == '-' }
        if (!onlyDigitsDotsAndDash || digits.size != 11 || digits.all { it == digits[0] }) return false
        return (9..10).all { checked -> checkDigit(digits.take(checked)) == digits[checked] }
    }

    private fun checkDigit(digits: List<Int>): Int {
        val sum = digits.mapIndexed { index, digit -> digit * (digits.size + 1 - index) }.sum()
        return (sum * 10 % 11) % 10
    }
}
