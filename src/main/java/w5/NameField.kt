package w5

import br.com.velrerix.domain.model.fields.MandatoryFieldThrowable
import br.com.velrerix.domain.model.fields.fullname.InvalidFullNameThrowable
import u5.ErrorSink

/**
 * A form's full-name field.
 */
class NameField(private val value: String, errorSink: ErrorSink) {

    /**
     * The name with its words single-spaced; throws MandatoryFieldThrowable when blank, InvalidFullNameThrowable
     * when it has fewer than two words.
     */
    fun validate(): String {
        val words = value.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) throw MandatoryFieldThrowable()
        if (words.size < 2) throw InvalidFullNameThrowable()
        return words.joinToString(" ")
    }
}
