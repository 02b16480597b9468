/*
 * Binds one saved-card row. Assigning card pushes the card's number, holder name and selection
 * into the radio button, then rewires both click listeners so they report the card's id back
 * through the model's callbacks. Views are looked up once at construction, so each reassignment
 * only updates them.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel

/**
 * Binding of layout/paymentnew_credit_card_item.xml: a saved card ([card]), its masked number and
 * holder, checked when it is the selected one; a tap selects it, the bin removes it.
 */
class PaymentnewCreditCardItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleBinding(bindingComponent, root) {

    val cardSelected: RadioButton = root.findViewById(R.id.card_selected)
    val cardRemove: View = root.findViewById(R.id.card_remove)

    var card: CreditCardModel? = null
        set(value) {
            field = value
            val creditCard = value?.getCreditCard()
            // Two spaces separate the number from the holder name; with no credit card the text
            // becomes null, which clears the label.
            cardSelected.text = creditCard?.let { "${it.getNumber()}  ${it.getHolderName()}" }
            // Unchecked unless the selection currently holds true; the value is read once here, so
            // later changes show only when card is set again.
            cardSelected.isChecked = value?.getSelected()?.value == true
            // A null card, or one without credit card data, reports id 0. The listeners are still
            // set, but with a null card they invoke nothing.
            val id = creditCard?.getId() ?: 0
            cardSelected.setOnClickListener { value?.onSelectItem?.invoke(id) }
            cardRemove.setOnClickListener { value?.onRemoveItem?.invoke(id) }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflateInternal<PaymentnewCreditCardItemBinding>(inflater, R.layout.paymentnew_credit_card_item, parent, attachToParent, DataBindingUtil.getDefaultComponent())
    }
}
