/*
 * Shows one cell's materials as a paged list that can be filtered by category. Launch extras, or
 * saved state after recreation, go to the view model through openNextCategory. Each time the
 * nomenclature group arrives, the screen sets its title, reloads categories and the first page,
 * and rebuilds the recycler view setup. Emissions on currentState replace the whole list, and
 * emissions on nextState add to its end. The scroll listener must be assigned before a first-page
 * Success comes in, because that branch calls reset() on it.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.viewBinding
import br.com.velrerix.databinding.MaterialCellActivityBinding
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.nomenclature.model.decorator.NomenclatureDecorator
import decoration.SectionSpacingDecoration
import decoration.SpacingItemDecoration
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import recycler.EmptyStateInflater
import recycler.ErrorStateInflater
import recycler.PagingScrollListener
import resource.Resource as Resource2

class MaterialCellActivity : BaseActivity() {
    private val binding: MaterialCellActivityBinding by viewBinding(R.layout.material_cell_activity)

    private val viewModel by viewModel<MaterialCellViewModel>()

    /**
     * The retry callback asks for the next page again, not the whole list; the view model is only
     * read when the lambda runs, so building the adapter this early does not touch it.
     */
    private val adapter = MaterialCellAdapter(
        onMaterialDetailClick = ::onMaterialDetailClick,
        onRetryClickListener = { viewModel.onNextPageRequested() }
    )

    /**
     * Read by the Success branch of currentState and removed again in setupRecyclerView, where
     * isInitialized guards the first setup.
     */
    private lateinit var pagedScrollListener: PagingScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before everything else so cellName is already in the view model when
        // bindNomenclature formats the title with it.
        loadParams(savedInstanceState)
        setupToolbar()
        setupFilter()
        observeNomenclature()
        bindData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(outState) {
            // Only the id and name are saved; after recreation loadParams reads this bundle
            // instead of the extras, so CURRENT_MATERIAL_PARAM comes back as null.
            putLong(CELL_ID_PARAM, viewModel.cellId)
            putString(CELL_NAME_PARAM, viewModel.cellName)
        }
    }

    private fun bindData() {
        with(viewModel) {
            categoryItems.observe(this@MaterialCellActivity) {
                // The category list is applied with the NEXT entry's ordinal as the preselected
                // position.
                binding.categoryButtons.setCategories(it, CellMaterialCategoryUI.NEXT.ordinal)
            }
            currentState.observe(
                this@MaterialCellActivity,
                EventObserver { resource2 ->
                    when (resource2) {
                        is Resource2.Loading -> binding.materialList.showLoading()
                        is Resource2.Success -> {
                            pagedScrollListener.reset()
                            // This plays the bottom-up layout animation that setupRecyclerView
                            // loads, so the new first page animates in.
                            binding.materialList.recyclerView.scheduleLayoutAnimation()
                            binding.materialList.hideLoading()

                            adapter.replaceMaterialCells(resource2.data)
                        }
                        is Resource2.Error -> binding.materialList.showError()
                        else -> Unit
                    }
                }
            )
            // Next-page results only affect the adapter's footer or tail: a failure here shows an
            // error with a message and keeps the loaded items, unlike currentState, which swaps
            // the whole list for an error view.
            nextState.observe(
                this@MaterialCellActivity,
                EventObserver { resource2 ->
                    when (resource2) {
                        is Resource2.Loading -> adapter.showLoading()
                        is Resource2.Success -> adapter.addMaterialCells(resource2.data)
                        is Resource2.Error -> adapter.showError(resource2.message)
                        else -> Unit
                    }
                }
            )
        }
    }

    private fun observeNomenclature() {
        with(viewModel) {
            nomenclatureGroup.observe(this@MaterialCellActivity) { bindNomenclature(it) }
        }
    }

    private fun bindNomenclature(nomenclatureGroup: NomenclatureGroup) {
        // The MATERIAL form of the group gives the string resource, and withArgs adds the cell
        // name as the format arguments for getString.
        val nomenclatureText = nomenclatureGroup.toForm(::MaterialCellTitleState, CellNomenclature.MATERIAL)
        val formatArgs = nomenclatureText.withArgs(viewModel.cellName)
        title = getString(nomenclatureText.stringRes, *formatArgs)

        // Every emission refreshes the categories, reloads from the first page and redoes the
        // recycler setup.
        viewModel.refreshCategoryItems()
        viewModel.reloadMaterials()

        setupRecyclerView()
    }

    /**
     * Before any group has arrived, a state is built from null; both paths end in a
     * NomenclatureDecorator, so callers read stringRes and formatArgs the same way.
     */
    private fun getEmptyMaterialListNomenclature() = viewModel.nomenclatureGroup.value?.let {
        it.toForm(::MaterialCellEmptyState, CellNomenclature.MATERIAL)
    }?.let {
        NomenclatureDecorator(it)
    } ?: MaterialCellEmptyState(null).build().let {
        NomenclatureDecorator(it)
    }

    private fun getErrorMaterialListNomenclature() = viewModel.nomenclatureGroup.value?.let {
        it.toForm(::MaterialCellErrorState, CellNomenclature.MATERIAL)
    }?.let {
        NomenclatureDecorator(it)
    } ?: MaterialCellErrorState(null).build().let {
        NomenclatureDecorator(it)
    }

    private fun loadParams(savedInstanceState: Bundle?) {
        (savedInstanceState ?: intent.extras)?.let {
            viewModel.openNextCategory(
                it.getLong(CELL_ID_PARAM),
                it.getString(CELL_NAME_PARAM, ""),
                it.getString(CURRENT_MATERIAL_PARAM)
            )
        }
    }

    private fun onMaterialDetailClick(material: MaterialCellUI) {
        MaterialCellDetailActivity.start(this, material, viewModel.cellName)
    }

    private fun setupFilter() {
        binding.categoryButtons.also {
            // The inner it is the View handed to the click listener, and it hides the outer it;
            // that view's id is passed to setCategory.
            it.setOnClickListener { viewModel.setCategory(it.id) }
        }
    }

    private fun setupToolbar() {
        setupDefaultToolbar(binding.toolbarDefault.toolbar)
    }

    private fun setupRecyclerView() {
        with(binding.materialList) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MaterialCellActivity.adapter

            // The error and empty texts are resolved once per setup, from whatever group is
            // current at that moment; retry reloads the list from its first page.
            onErrorInflate = ErrorStateInflater(getErrorMaterialListNomenclature().let { getString(it.stringRes, *it.formatArgs) }) {
                viewModel.reloadMaterials()
            }

            onEmptyInflate = EmptyStateInflater(getEmptyMaterialListNomenclature().let {
                getString(it.stringRes, *it.formatArgs)
            })

            recyclerView.apply {
                // The group may emit again while the screen is open: what the last setup added
                // goes first, so spacings and page listeners don't stack.
                while (itemDecorationCount > 0) removeItemDecorationAt(0)
                if (::pagedScrollListener.isInitialized) removeOnScrollListener(pagedScrollListener)
                val sectionSpacing = resources.getDimensionPixelSize(R.dimen.space_5x)
                addItemDecoration(SectionSpacingDecoration(sectionSpacing, true))

                val itemSpacing = resources.getDimensionPixelSize(R.dimen.space_3x)
                addItemDecoration(SpacingItemDecoration(itemSpacing, false))

                setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom))
                // Assigned only here, each time the nomenclature group arrives; the Success
                // branch of currentState calls reset() on it, so a page must not be delivered
                // before this point.
                pagedScrollListener = PagedScrollListener(layoutManager)
                addOnScrollListener(pagedScrollListener)
            }
        }
    }

    /**
     * The cast throws if the layout manager is null or not a LinearLayoutManager;
     * setupRecyclerView assigns a LinearLayoutManager before it builds this listener.
     */
    private inner class PagedScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        PagingScrollListener(layoutManager as LinearLayoutManager) {

        override fun onScrolled(dx: Int, dy: Int) {
            // The guard stops duplicate requests while a load is running and stops paging once the
            // view model reports no more pages; dx and dy are ignored.
            if (viewModel.hasMorePages() && !viewModel.isLoading()) {
                viewModel.onNextPageRequested()
            }
        }
    }

    companion object {
        private const val CELL_ID_PARAM = "CELL_ID_PARAM"
        private const val CELL_NAME_PARAM = "CELL_NAME_PARAM"
        private const val CURRENT_MATERIAL_PARAM = "CURRENT_MATERIAL_PARAM"

        /**
         * The material id may be null; loadParams passes it to openNextCategory as the material to
         * open.
         */
        fun start(activity: Activity, cellId: Long, cellName: String, materialId: String?) {
            Intent(activity, MaterialCellActivity::class.java).apply {
                putExtra(CELL_ID_PARAM, cellId)
                putExtra(CELL_NAME_PARAM, cellName)
                putExtra(CURRENT_MATERIAL_PARAM, materialId)
            }.also { activity.startActivity(it) }
        }
    }
}
