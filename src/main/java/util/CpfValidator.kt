package util

/**
 * Checks of what a person types in the forms: a CPF (the Brazilian taxpayer number, with its two
 * check digits), a person's name and an e-mail address.
 */
object CpfValidator {

    private val email = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val name = Regex("^[\\p{L}]+(?:[ '.-][\\p{L}]+)*\\.?$")

    /** Eleven digits (dots and dashes aside), not all the same, whose two check digits add up. */
    @JvmStatic
    fun isValid(cpf: String?): Boolean {
        val digits = cpf.orEmpty().filter { it.isDigit() }.map { it - '0' }
        if (cpf.orEmpty().any { !it.isDigit() && it != '.' && it != '-' } || digits.size != 11) return false
        if (digits.distinct().size == 1) return false
        return checkDigit(digits, 9) == digits[9] && checkDigit(digits, 10) == digits[10]
    }

    private fun checkDigit(digits: List<Int>, count: Int): Int {
        val sum = (0 until count).sumOf { digits[it] * (count + 1 - it) }
        return (sum * 10 % 11).let { if (it == 10) 0 else it }
    }

    /** Letters, with single spaces, apostrophes, dots or hyphens between them. */
    @JvmStatic
    fun isValidName(value: String?): Boolean = name.matches(value.orEmpty().trim())

    @JvmStatic
    fun isValidEmail(value: String?): Boolean = email.matches(value.orEmpty().trim())
}
