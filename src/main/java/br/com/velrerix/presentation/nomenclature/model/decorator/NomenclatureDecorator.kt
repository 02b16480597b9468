package br.com.velrerix.presentation.nomenclature.model.decorator

import androidx.annotation.StringRes
import nomenclature.NomenclatureOption

/**
 * A nomenclature text ready to format: its string and the arguments for it.
 */
class NomenclatureDecorator(form: NomenclatureOption) {

    @StringRes
    val stringRes: Int = form.stringRes

    val formatArgs: Array<Any?> = form.args

    @get:StringRes
    val messageId: Int get() = stringRes

    val args: Array<Any?> get() = formatArgs
}
