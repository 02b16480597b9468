/*
 * Holds the ten views of one dashboard cell item, each found by id when the binding is built.
 * There are four texts about the cell, a report status, a material hint and four buttons. Only
 * inflate is offered. It takes a parent and an attach flag, so a caller can pass the list's
 * container with false and add the view itself.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import br.com.velrerix.lagoinha.R

/** Binding of layout/dashboard_cell_item.xml. */
class DashboardCellItemBinding(component: DataBindingComponent?, root: View) : SimpleBinding(component, root) {
    @JvmField val cellName: TextView = root.findViewById(R.id.cell_name)
    @JvmField val cellDay: TextView = root.findViewById(R.id.cell_day)
    @JvmField val cellLeaders: TextView = root.findViewById(R.id.cell_leaders)
    @JvmField val cellAuxiliaries: TextView = root.findViewById(R.id.cell_auxiliaries)
    @JvmField val cellReportsStatus: TextView = root.findViewById(R.id.cell_reports_status)
    @JvmField val cellMaterialHint: TextView = root.findViewById(R.id.cell_material_hint)
    @JvmField val cellMaterialButton: Button = root.findViewById(R.id.cell_material_button)
    @JvmField val cellMaterialsButton: Button = root.findViewById(R.id.cell_materials_button)
    @JvmField val cellReportsButton: Button = root.findViewById(R.id.cell_reports_button)
    @JvmField val cellReportsPendingButton: Button = root.findViewById(R.id.cell_reports_pending_button)

    companion object {
        // The type argument fixes the class that inflateInternal returns. The layout id must be
        // the one that holds the ids looked up above.
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateInternal<DashboardCellItemBinding>(inflater, R.layout.dashboard_cell_item, parent, attach, DataBindingUtil.getDefaultComponent())
    }
}
