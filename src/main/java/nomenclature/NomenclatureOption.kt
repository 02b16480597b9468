package nomenclature

import androidx.annotation.StringRes
import br.com.velrerix.domain.model.nomeclature.Nomenclature

/**
 * A text that names a thing by the church's [nomenclature], or by the app's own word when there is
 * none. [stringRes] is [title] without a nomenclature; with one, [pluralMale] or [pluralFemale] by
 * its gender. [args] are then the nomenclature's singular and plural; [formatArgs] puts the
 * caller's values before them, so they are %1$s... in every one of the three texts.
 */
open class NomenclatureOption(
    val nomenclature: Nomenclature?,
    @StringRes val title: Int,
    @StringRes val pluralMale: Int,
    @StringRes val pluralFemale: Int,
) {
    @get:StringRes
    val stringRes: Int
        get() = when {
            nomenclature == null -> title
            nomenclature.gender.equals("f", ignoreCase = true) -> pluralFemale
            else -> pluralMale
        }

    val args: Array<Any?>
        get() = if (nomenclature == null) emptyArray() else arrayOf(nomenclature.singular, nomenclature.plural)

    fun formatArgs(vararg values: Any?): Array<Any?> = arrayOf(*values, *args)

    @JvmName("formatArgsOf")
    fun formatArgs(values: Array<out Any?>): Array<Any?> = formatArgs(*values)

    fun withArgs(vararg values: Any?): Array<Any?> = formatArgs(*values)

    fun build(): NomenclatureOption = this
}
