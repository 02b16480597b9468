/*
 * Binds the dashboard cards from a list that setCells replaces as a whole. Each card's buttons
 * forward their tap and the card's cell to the view model.
 */
package br.com.velrerix.presentation.cell.management.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.DashboardCellItemBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/** One card per cell the person leads, with its four ways into the cell's management. */
class DashboardCellAdapter(private val viewModel: DashboardCellViewModel) :
    RecyclerView.Adapter<DashboardCellAdapter.ViewHolder>() {

    private val cells = mutableListOf<DashboardCellUI>()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list stay
     * hidden until the next call; every card is redrawn.
     */
    fun setCells(items: List<DashboardCellUI>) {
        cells.clear()
        cells.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = cells.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DashboardCellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = cells[position]
        with(holder.binding) {
            // For example, name "Alfa" with alias "Norte" shows "Alfa (Norte)"; a null or blank
            // alias shows the name alone.
            cellName.text = cell.alias?.takeIf { it.isNotBlank() }?.let { "${cell.name} ($it)" } ?: cell.name
            cellDay.text = cell.dayOfWeek
            cellLeaders.text = cell.leaders
            cellAuxiliaries.text = cell.auxiliaries
            cellReportsStatus.text = cell.statusReports
            cellMaterialHint.text = cell.statusMaterialHint
            cellMaterialButton.text = cell.materialName
            // Both branches set visibility because holders are recycled; a card without material
            // must hide a button that an earlier card showed.
            if (cell.hasMaterial) cellMaterialButton.show() else cellMaterialButton.hide()
            cellMaterialsButton.text = cell.materialsName
            cellReportsPendingButton.text = cell.statusMissingReports
            // The pending-reports button appears only when at least one report is missing.
            if (cell.totalReportsMissing > 0) cellReportsPendingButton.show() else cellReportsPendingButton.hide()
            // The listeners capture the cell bound here; rebinding the holder replaces them.
            cellMaterialButton.setOnClickListener { viewModel.openMaterialDetail(cell) }
            cellMaterialsButton.setOnClickListener { viewModel.openMaterials(cell) }
            cellReportsButton.setOnClickListener { viewModel.openReports(cell) }
            cellReportsPendingButton.setOnClickListener { viewModel.openReportsPending(cell) }
        }
    }

    class ViewHolder(val binding: DashboardCellItemBinding) : RecyclerView.ViewHolder(binding.root)
}
