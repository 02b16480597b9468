/*
 * Shows highlighted preach series in a horizontal RecyclerView fed by the view model's paged list,
 * and loads more pages as the user scrolls. Tapping a row opens the detail activity with request
 * code 556 and remembers the preach and its position. When that activity returns OK with a
 * percent, the percent is written onto the remembered preach and the row is refreshed.
 * onViewCreated must set up the list before adding the scroll listener, and then passes the
 * fragment to homeListener.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.ResultCallback
import br.com.velrerix.databinding.PreachSeriesHighlightedListBinding
import endless.EndlessRecyclerViewScrollListener as EndlessRecyclerScrollListener
import l9.EventHighlightedListener
import paging.hasNextPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import decoration.ListOffsetDecoration

class PreachSeriesHighlightedListFragment : Fragment(), PreachSeriesListModelListener, EventHighlightedListener {

    /**
     * Set in onCreateView; reading it before then throws, since it is lateinit.
     */
    lateinit var binding: PreachSeriesHighlightedListBinding
    val viewModel: PreachSeriesHighlightedListViewModel by viewModel()
    var adapter: PreachSeriesHighlightedListAdapter? = null
    /**
     * Called with this fragment at the end of onViewCreated, so it must be assigned before then to
     * take effect.
     */
    var homeListener: ResultCallback? = null

    // preach opened in the detail screen, updated with the percent it returns
    private var selectedPreach: Preach? = null
    /**
     * Set together with selectedPreach on click, and cleared together once a percent is applied.
     */
    private var selectedPreachPosition: Int? = null

    override val viewState: EventHighlightedListener
        get() = this

    override fun getActivityFragmentManager(): FragmentManager {
        return requireActivity().supportFragmentManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PreachSeriesHighlightedListBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PreachSeriesHighlightedListFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupList installs the layout manager that the scroll listener casts to
        // LinearLayoutManager, so it has to run first.
        setupList()
        addScrollListener()

        homeListener?.accept(this)
    }

    private inner class PreachSeriesScrollListener(layoutManager: RecyclerView.LayoutManager?) : EndlessRecyclerScrollListener((layoutManager as LinearLayoutManager)) {
        /**
         * page and totalItemsCount are ignored; whether more data exists is read from the view
         * model's paging meta.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            reloadPreaches()
        }
    }

    private fun setupList() {
        adapter = PreachSeriesHighlightedListAdapter(this)
        binding.preachList.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            with(
                resources.getDimension(R.dimen.padding_or_margin_medium).toInt()
            ) {
                addItemDecoration(ListOffsetDecoration(this, 0))
            }
            adapter = this@PreachSeriesHighlightedListFragment.adapter
        }

        // Null emissions are skipped, leaving the adapter's current data in place.
        viewModel.preachesPagedList.observe(viewLifecycleOwner) {
            it?.let {
                adapter?.setData(it)
            }
        }

        viewModel.preachListResponseLiveData.observe(viewLifecycleOwner) {
            // Any other status leaves the loading view as it is.
            when (it.status) {
                Status.LOADING -> binding.preachListViewLoading.root.show()
                Status.EMPTY_RESPONSE, Status.ERROR, Status.SUCCESS -> binding.preachListViewLoading.root.hide()
                else -> Unit
            }
        }
    }

    private fun addScrollListener() {
        val scrollListener = PreachSeriesScrollListener(binding.preachList.layoutManager)
        binding.preachList.addOnScrollListener(scrollListener)
    }

    private fun reloadPreaches() {
        // verificando se existe mais conteudo para ser carregado
        val meta = viewModel.pagingLiveData.value
        // Nothing is requested while no meta has arrived yet or once the last page has been
        // reached.
        if (meta != null && meta.hasNextPage()) {
            adapter?.showLoading()
            viewModel.loadNextPage()
        }
    }

    override fun onPreachClick(preach: Preach, position: Int, visiblePreachesSize: Int) {
        selectedPreach = preach
        selectedPreachPosition = position
        // A null id is sent as 0; onActivityResult matches on the same code 556.
        PreachDetailActivity.start(requireActivity(), preach.id ?: 0, 556)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 556 && resultCode == Activity.RESULT_OK) {
            // A missing extra reads as 0.0, which applyPercent ignores; the value is null only
            // when the result Intent itself is null.
            val percent = data?.getDoubleExtra("br.com.velrerix.presentation.preach.pages.preach_detail.preach_percent", 0.0)
            if (percent != null) {
                applyPercent(percent)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun applyPercent(percent: Double) {
        // A percent of 0 or less, or a result with no prior click, changes nothing. Otherwise the
        // remembered Preach is changed in place and passed to updateItem at its saved position.
        // Clearing the selection afterwards means each click is applied at most once.
        if (selectedPreach != null && selectedPreachPosition != null && percent > 0.0) {
            selectedPreach?.percent = percent
            adapter?.updateItem(selectedPreach!!, selectedPreachPosition!!)
            selectedPreach = null
            selectedPreachPosition = null
        }
    }

    fun getPreachSeriesViewModel(): PreachSeriesHighlightedListViewModel {
        return viewModel
    }
}
