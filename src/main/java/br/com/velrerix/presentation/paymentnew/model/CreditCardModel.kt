package br.com.velrerix.presentation.paymentnew.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import creditcard.CreditCard2

/**
 * A row of the payment sheet's card list: the saved card (none for the "add a card" row), what a
 * tap on remove or on the row does with the card's id, and whether it is the selected one (null
 * where the list shows no selection).
 */
class CreditCardModel(
    private val creditCard: CreditCard2? = null,
    val onRemoveItem: (Int) -> Unit = {},
    val onSelectItem: (Int) -> Unit = {},
    isSelected: Boolean? = null,
) {
    private val selected = MutableLiveData(isSelected)

    fun getCreditCard(): CreditCard2? = creditCard

    fun getSelected(): LiveData<Boolean?> = selected

    fun setSelected(isSelected: Boolean) {
        selected.value = isSelected
    }
}
