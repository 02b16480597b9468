/*
 * The layout's root is itself the button, so the binding looks nothing up and only casts the root.
 * inflate passes the parent and the attach flag through with the default component.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/live_detail_donation_type_item.xml: a donation type to choose, as a button. */
class DonationPaymentOptionBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleBinding(bindingComponent, root) {

    /**
     * The cast throws ClassCastException if the layout's root is not a Button.
     */
    val button: Button = root as Button

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflateInternal<DonationPaymentOptionBinding>(inflater, R.layout.live_detail_donation_type_item, parent, attachToParent, DataBindingUtil.getDefaultComponent())
    }
}
