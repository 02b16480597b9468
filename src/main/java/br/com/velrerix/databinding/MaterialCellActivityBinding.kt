/*
 * Binds the material list screen. The toolbar include is wrapped in its own binding, while the
 * category chips and the list state view are typed fields; all are looked up from the root during
 * construction. JvmField and JvmStatic let Java callers read the fields directly and call bind
 * statically.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryChipsView
import br.com.velrerix.presentation.base.components.ListStateView

/** Binding of layout/material_cell_activity.xml. */
class MaterialCellActivityBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val categoryButtons: CategoryChipsView = root.findViewById(R.id.category_buttons)
    @JvmField val materialList: ListStateView = root.findViewById(R.id.material_list)

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.material_cell_activity) as MaterialCellActivityBinding
    }
}
