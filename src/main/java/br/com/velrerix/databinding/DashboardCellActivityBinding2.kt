/*
 * Wraps the dashboard screen's toolbar and its list-state view, both found by id at construction.
 * @JvmField and @JvmStatic let Java code read the fields and call bind as it would on a Java
 * binding.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.ListStateView

/** Binding of layout/dashboard_cell_activity.xml. */
class DashboardCellActivityBinding2(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    @JvmField val cellsList: ListStateView = root.findViewById(R.id.cells_list)

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dashboard_cell_activity) as DashboardCellActivityBinding2
    }
}
