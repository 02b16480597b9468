/*
 * Displays a filter screen of four horizontal lists (dates, types, speakers and categories) backed
 * by a Koin-injected view model that the data-binding layout also reads. The category list follows
 * the view model's state LiveData. On SUCCESS it also resubmits the date, type and speaker lists
 * from the view model's current properties. The close button saves the selection and then goes
 * back, and the clear button resets and then refreshes.
 */
package br.com.velrerix.presentation.preach.pages.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.PreachSeriesFilterBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment

class PreachSeriesFilterFragment : BaseFragment() {
    /**
     * The viewModel() delegate scopes this instance to the fragment. onCreateView hands it to the
     * binding so layout expressions can read it.
     */
    private val viewModel: PreachSeriesFilterViewModel by viewModel()

    private lateinit var binding: PreachSeriesFilterBinding

    /**
     * These adapters are assigned in the setup methods and read through safe calls, so a null
     * adapter is skipped rather than throwing.
     */
    private var dateAdapter: PreachSeriesDateAdapter? = null
    private var typeAdapter: PreachSeriesSelectableAdapter? = null
    private var speakerAdapter: PreachSeriesSelectableAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PreachSeriesFilterBinding.inflate(inflater)
        // Bound LiveData follows the view's lifecycle, not the fragment's, so updates stop once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Without this, onCreateOptionsMenu is not called and the close menu item never appears.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The date, type and speaker adapters are assigned before setupCategoryList registers its
        // observer, so the SUCCESS branch finds them non-null.
        setupToolbar()
        setupDateList()
        setupTypeList()
        setupSpeakerList()
        setupCategoryList()
        setupClickListeners()

        // Runs last, once the lists and listeners exist, and calls applySelectedFilters on the
        // view model.
        resetFilters()
    }

    private fun setupClickListeners() {
        binding.close.setOnClickListener(::onCloseClicked)
        binding.clear.setOnClickListener(::onClearClicked)
    }

    private fun onClearClicked(view: View) {
        // Reset comes before refresh so the refresh works from the cleared selection.
        viewModel.resetFilters()
        viewModel.refreshFilters()
    }

    private fun onCloseClicked(view: View) {
        // Saving happens before navigating back, so the selection is stored before the fragment
        // leaves.
        viewModel.saveSelectedFilters()
        requireActivity().onBackPressed()
    }

    private fun resetFilters() {
        viewModel.applySelectedFilters()
    }

    private fun setupCategoryList() {
        val categorySelectableAdapter =
            PreachSeriesCategoryAdapter(viewLifecycleOwner)
        binding.categories.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = categorySelectableAdapter
        }

        // The observer is tied to the view lifecycle. ERROR only hides the loader and keeps the
        // previous list, while EMPTY_RESPONSE submits an empty list.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> binding.categories.showLoading()

                Status.EMPTY_RESPONSE -> {
                    binding.categories.hideLoading()
                    categorySelectableAdapter.submitList(listOf())
                }

                Status.ERROR -> binding.categories.hideLoading()
                Status.SUCCESS -> {
                    binding.categories.hideLoading()
                    categorySelectableAdapter.submitList(
                        (it.data as List<*>).filterIsInstance<PreachCategoryItem>()
                    )
                    // The same property-to-adapter pairing as in setup is reused here: dates get
                    // mediaFilters, types get seriesFilters and speakers get dateFilters.
                    dateAdapter?.submitList(viewModel.mediaFilters)
                    typeAdapter?.submitList(viewModel.seriesFilters)
                    speakerAdapter?.submitList(viewModel.dateFilters)
                }

                else -> Unit
            }
        }
    }

    private fun setupSpeakerList() {
        speakerAdapter = PreachSeriesSelectableAdapter(
            requireContext(),
            viewLifecycleOwner
        )

        binding.speakers.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // The !! cannot fail here because speakerAdapter was assigned just above on the same
            // thread.
            adapter = speakerAdapter!!
        }

        speakerAdapter?.submitList(viewModel.dateFilters)
    }

    private fun setupTypeList() {
        typeAdapter = PreachSeriesSelectableAdapter(
            requireContext(),
            viewLifecycleOwner
        )

        binding.types.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = typeAdapter
        }

        typeAdapter?.submitList(viewModel.seriesFilters)
    }

    private fun setupDateList() {
        dateAdapter = PreachSeriesDateAdapter(
            viewLifecycleOwner
        )

        binding.dates.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = dateAdapter!!
        }

        dateAdapter?.submitList(viewModel.mediaFilters)
    }

    private fun setupToolbar() {
        // Set a toolbar which will replace the action bar.
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarLayout.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        requireActivity().title = getString(R.string.preach_series_filter_toolbar_title)
    }

    /**
     * Unlike the close button, this menu item goes back without calling saveSelectedFilters.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_close_item -> {
                requireActivity().onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
