/*
 * Builds a vertical form of four text fields in code and reads them back as a CreditCard2. Reading
 * realCreditCard checks every field, setting or clearing each field's error so all problems show
 * at once, and builds a card only when none remain. clear empties the fields and their errors. The
 * card it returns has no id, a number of digits only and a four-digit year.
 */
package creditcard

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import br.com.velrerix.lagoinha.R

/**
 * The form of a new card on the payment sheet: number, holder's name, expiry (MM/AA) and security
 * code. [realCreditCard] is the card typed, or null with the wrong fields marked.
 */
class CreditCardForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val numberInput = field(R.string.card_number_hint, InputType.TYPE_CLASS_NUMBER)
    val holderInput = field(R.string.card_holder_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
    val expiryInput = field(R.string.card_expiry_hint, InputType.TYPE_CLASS_DATETIME)
    val cvvInput = field(R.string.card_cvv_hint, InputType.TYPE_CLASS_NUMBER)

    init {
        orientation = VERTICAL
    }

    val realCreditCard: CreditCard2?
        get() {
            // Spaces, dashes and any other non-digits are dropped, so "4111 1111 1111 1111" is
            // checked as 4111111111111111.
            val number = numberInput.text.toString().filter { it.isDigit() }
            val holder = holderInput.text.toString().trim()
            // Accepts a one- or two-digit month and a two- or four-digit year, such as "3/27" or
            // "03/2027"; any other text leaves month null, which marks the expiry field.
            val expiry = Regex("(\\d{1,2})/(\\d{2}|\\d{4})").matchEntire(expiryInput.text.toString().trim())
            val month = expiry?.groupValues?.get(1)?.toInt()
            val cvv = cvvInput.text.toString().trim()
            numberInput.error = when {
                number.isEmpty() -> context.getString(R.string.card_number_required)
                !isCardNumber(number) -> context.getString(R.string.card_number_invalid)
                else -> null
            }
            holderInput.error = if (holder.isEmpty()) context.getString(R.string.card_holder_required) else null
            expiryInput.error = if (month == null || month !in 1..12) context.getString(R.string.card_expiry_invalid) else null
            cvvInput.error = if (!cvv.matches(Regex("\\d{3,4}"))) context.getString(R.string.card_cvv_invalid) else null
            // Every field's error is set before this check, so all faults show together; a null
            // expiry match always leaves month null and an expiry error, which is why the !! below
            // holds.
            if (listOf(numberInput, holderInput, expiryInput, cvvInput).any { it.error != null }) return null
            // A two-digit year is read as 20xx, so "27" becomes 2027, while "2027" stays as typed.
            val year = expiry!!.groupValues[2].toInt().let { if (it < 100) 2000 + it else it }
            return CreditCard2(null, number, holder, month, year, cvv)
        }

    fun clear() {
        listOf(numberInput, holderInput, expiryInput, cvvInput).forEach {
            it.text = null
            it.error = null
        }
    }

    private fun field(hint: Int, type: Int) = EditText(context).apply {
        setHint(hint)
        inputType = type
        addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** 13 to 19 digits whose Luhn sum is a multiple of ten. */
    private fun isCardNumber(number: String): Boolean = number.length in 13..19 &&
        number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0
}
