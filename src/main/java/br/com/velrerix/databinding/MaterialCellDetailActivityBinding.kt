/*
 * Connects the material detail screen to its view model. The bind override wires the download,
 * back and retry buttons to view model calls and observes the view state. Each state toggles the
 * loading, error, retry and download views and fills the text fields from the loaded material.
 * setViewModel only stores the model in the inherited property.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.model.Status

/** Binding of layout/material_cell_detail_activity.xml: shows the material of the view state. */
class MaterialCellDetailActivityBinding(component: DataBindingComponent?, root: View) :
    CellModelBinding<MaterialCellDetailViewModel>(component, root) {
    @JvmField val toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default))
    private val title: TextView = root.findViewById(R.id.material_title)
    private val subtitle: TextView = root.findViewById(R.id.material_subtitle)
    private val author: TextView = root.findViewById(R.id.material_author)
    private val description: TextView = root.findViewById(R.id.material_description)
    private val loading: View = root.findViewById(R.id.material_loading)
    private val error: View = root.findViewById(R.id.material_error)
    private val retry: Button = root.findViewById(R.id.material_retry)
    private val download: Button = root.findViewById(R.id.material_download)
    private val back: Button = root.findViewById(R.id.material_back)

    fun setViewModel(viewModel: MaterialCellDetailViewModel?) {
        model = viewModel
    }

    override fun bind(viewModel: MaterialCellDetailViewModel, owner: LifecycleOwner) {
        download.setOnClickListener { viewModel.navigateTo(MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSING) }
        back.setOnClickListener { viewModel.navigateTo(MaterialCellDetailNavigationOption.BACK) }
        retry.setOnClickListener { viewModel.onRetryClick() }
        // Each emitted state is applied in full: loading shows only for LOADING, and error and
        // retry show only for ERROR. For example, an ERROR state hides loading and download but
        // leaves the texts from the last success on screen, since nothing clears them.
        viewModel.viewState.observe(owner) { state ->
            if (state.status == Status.LOADING) loading.show() else loading.hide()
            if (state.status == Status.ERROR) { error.show(); retry.show() } else { error.hide(); retry.hide() }
            // Copying data into a local lets the null check below smart-cast it to non-null inside
            // the success branch.
            val material = state.data
            if (state.status == Status.SUCCESS && material != null) {
                title.text = material.title
                subtitle.text = material.subtitle
                author.text = material.authorName
                description.text = material.text
                // Download needs both a successful load and a file URI. A SUCCESS state whose
                // material has no fileUri still fills the texts but keeps download hidden.
                if (material.fileUri != null) download.show() else download.hide()
            } else {
                download.hide()
            }
        }
    }

    companion object {
        @JvmStatic fun bind(view: View) = bind(DataBindingUtil.getDefaultComponent(), view, R.layout.material_cell_detail_activity) as MaterialCellDetailActivityBinding
    }
}
