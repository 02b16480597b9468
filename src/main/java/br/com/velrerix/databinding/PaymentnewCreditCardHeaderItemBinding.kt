/*
 * Wraps the inflated add-card header row so an adapter can reach its root view, inflating it
 * through the shared inflateInternal helper with the default data-binding component.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/paymentnew_credit_card_header_item.xml: the "add a card" row. */
class PaymentnewCreditCardHeaderItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleBinding(bindingComponent, root) {

    /**
     * The whole row acts as the header item, so this exposes the root itself rather than a child
     * found by id.
     */
    val addHeaderItem: View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflateInternal<PaymentnewCreditCardHeaderItemBinding>(inflater, R.layout.paymentnew_credit_card_header_item, parent, attachToParent, DataBindingUtil.getDefaultComponent())
    }
}
