/*
 * Shows a list of saved searches for the given params. Koin builds the view model with the same
 * params, and each list it emits goes to a SearchAdapter. onCreateView inflates the binding and
 * gives it the view model and the view's lifecycle owner. onViewCreated creates the adapter before
 * it starts observing, so the observer's submitList always finds an adapter.
 */
package br.com.velrerix.presentation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.SearchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchFragment(private val searchParams: SearchFragmentParams) : Fragment() {

    /**
     * searchParams is passed through Koin as the view model's first constructor argument, which
     * selects the search type to load.
     */
    private val viewModel by viewModel<SearchViewModel>(
        parameters = { parametersOf(searchParams) }
    )
    private var adapter: SearchAdapter? = null
    private lateinit var binding: SearchBinding

    private fun setupRecyclerView() {
        // The callback is this fragment's own: the view model keeps the first one's, which a
        // recreated screen no longer shows.
        this.adapter = SearchAdapter(searchParams.callback)
        binding.searchListView.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    binding.root.context,
                    RecyclerView.VERTICAL,
                    false
                )
            adapter = this@SearchFragment.adapter
        }
    }

    private fun observeSearchResults() {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed and
        // recreated views do not stack extra observers.
        viewModel.searchList.observe(viewLifecycleOwner) { items ->
            adapter?.submitList(items)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchBinding.inflate(inflater).apply {
            // The lifecycle owner lets LiveData used in the layout's binding expressions update
            // while the view is alive.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeSearchResults()
    }
}
