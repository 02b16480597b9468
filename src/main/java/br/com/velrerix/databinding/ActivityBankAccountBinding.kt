package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.lagoinha.R

/** Binding of layout/activity_bank_account.xml: the toolbar and the list of the church's accounts. */
class ActivityBankAccountBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleBinding(bindingComponent, root) {

    val toolbarDefault: ToolbarDefaultBinding = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
}
