/*
 * Runs the sermon search with two children: a PreachSeriesListFragment in search mode that shows
 * the results, and a SearchFragment listing past searches. Every search ends in fetchResults,
 * whether it comes from the keyboard, the button, a history pick, a filter change or resuming.
 * fetchResults passes the trimmed text and the view model's searchResults to the list's view
 * model. The view model holds whether search is enabled and the history. Typing updates the
 * enabled state and calls saveSearchAfterDelayTime, while an explicit search saves the text at
 * once.
 */
package br.com.velrerix.presentation.preach.pages.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.model.search.SearchHistory
import br.com.velrerix.databinding.PreachSeriesSearchFragmentBinding
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListFragment
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListParams
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListType
import br.com.velrerix.presentation.preach.pages.filter.PreachFilterActivity
import br.com.velrerix.presentation.search.SearchCallback
import br.com.velrerix.presentation.search.SearchFragment
import br.com.velrerix.presentation.search.SearchFragmentFactory
import br.com.velrerix.presentation.search.SearchFragmentParams
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sermon search: a text and the filters kept from the filter screen list the matching series
 * and sermons (a series list in search mode); the text goes into the search history, shown above
 * the results, where a tap searches it again.
 */
class PreachSeriesSearchFragment : Fragment(), SearchCallback {
    private val viewModel: PreachSeriesSearchViewModel by viewModel()

    private lateinit var binding: PreachSeriesSearchFragmentBinding

    private lateinit var results: PreachSeriesListFragment

    private val query get() = binding.preachSearchText.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory goes in before super.onCreate, which restores child fragments; the history
        // SearchFragment takes its params in its constructor, so it needs this factory to come
        // back.
        childFragmentManager.fragmentFactory = SearchFragmentFactory(SearchFragmentParams(SearchType.PREACHES, this))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PreachSeriesSearchFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarDefault.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.action_search)
        }
        // On a restore a new fragment instance has an empty lateinit results, so it is looked up
        // again by its container.
        if (savedInstanceState == null) {
            results = PreachSeriesListFragment.newInstance(PreachSeriesListParams(PreachSeriesListType.SEARCH)) as PreachSeriesListFragment
            // Both children are added in one commitNow, so results is attached before any listener
            // below can use it.
            childFragmentManager.beginTransaction().add(R.id.preach_search_results, results)
                .add(R.id.preach_search_history, SearchFragment(SearchFragmentParams(SearchType.PREACHES, this))).commitNow()
        } else results = childFragmentManager.findFragmentById(R.id.preach_search_results) as PreachSeriesListFragment

        binding.preachSearchText.doAfterTextChanged {
            viewModel.updateSearchEnabled(query)
            viewModel.saveSearchAfterDelayTime(query)
        }
        // Only the keyboard's search action is consumed; other actions return false and keep their
        // default handling.
        binding.preachSearchText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
        binding.preachSearchButton.setOnClickListener { search() }
        binding.preachSearchFilter.setOnClickListener { PreachFilterActivity.open(requireActivity()) }
        binding.preachSearchClearFilters.setOnClickListener {
            // Clearing goes through loadFiltersAndSearch so the enabled state and the results
            // follow the emptied filters.
            viewModel.clearPreachFilters()
            loadFiltersAndSearch()
        }
    }

    /** The filters may have changed on the filter screen: they are read again and the search redone. */
    override fun onResume() {
        super.onResume()
        loadFiltersAndSearch()
    }

    private fun loadFiltersAndSearch() {
        // Filters are loaded first, since fetchResults reads searchResults.
        viewModel.loadFilters()
        viewModel.updateSearchEnabled(query)
        fetchResults()
    }

    override fun onSearchRequested(history: SearchHistory) {
        // setText also fires the text watcher, so the enabled state and the delayed save follow
        // the picked query.
        binding.preachSearchText.setText(history.query)
        fetchResults()
    }

    private fun search() {
        viewModel.saveSearch(query)
        fetchResults()
    }

    /** The series and sermons of the text typed and the kept filters. */
    private fun fetchResults() = results.listViewModel.fetchPage(query, null, viewModel.searchResults.value)
}
