/*
 * Runs the download search screen, which hosts a download list fragment and a search history
 * fragment as children. Typed text from the toolbar SearchView or a chosen history entry goes
 * through search() to the list fragment's view model, with the optional folder path read from the
 * arguments. On first creation both children are added; after a state restore the existing list
 * fragment is found again. The child fragment factory is set before super.onCreate so that a
 * restored SearchFragment is rebuilt with this fragment as its callback. Scrolling exactly to the
 * bottom asks the list for its next page.
 */
package app.download.search

import analytics.AnalyticsEventBuilder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import base.BaseFragment
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.search.SearchCallback
import br.com.velrerix.presentation.search.SearchFragment
import br.com.velrerix.presentation.search.SearchFragmentFactory
import br.com.velrerix.presentation.search.SearchFragmentParams
import br.com.velrerix.databinding.DownloadSearchBinding
import app.model.search.SearchHistory
import org.apache.commons.lang.StringUtils

class DownloadSearchFragment : BaseFragment(), SearchCallback {
    /**
     * Assigned in onCreateView. Reading it earlier throws, so every setup step runs from
     * onCreateView or later.
     */
    private lateinit var binding: DownloadSearchBinding

    /**
     * Stays null until onCreateOptionsMenu calls setupSearchView, so setQueryText does nothing
     * before the menu exists.
     */
    private var searchView: SearchView? = null

    private var listFragment: DownloadListFragment? = null

    /**
     * Taken from the "DOWNLOAD_FOLDER_PATH" argument and passed on unchanged to every search. It
     * stays null when there are no arguments or the key is absent.
     */
    private var folderPath: String? = null

    /**
     * Used only when a new list fragment is created. A restored list fragment keeps whatever
     * params it was built with.
     */
    private val params = DownloadListParams(DownloadListType.SEARCH_LIST, DownloadListFrom.RECEIVE)

    private fun search(text: String) {
        // Stays null until setupListFragment runs or the restored list fragment is found. Until
        // then searches are ignored.
        val fragment = this.listFragment ?: return

        // If the list fragment has no view model yet, the whole block is skipped and nothing is
        // searched.
        fragment.viewModel?.apply {
            searchDownloads(StringUtils.trim(text), folderPath = this@DownloadSearchFragment.folderPath)
            // Uses the untrimmed text. For example, "  " searches for "" but still sets
            // loading-more to true.
            setLoadingMore(text.isNotEmpty())
        }
    }

    /**
     * Called from onResume, so a screen_view event is logged every time the screen comes back to
     * the foreground, not only once.
     */
    private fun logScreenView() {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.addParam("screen_name", "download_search")
        eventBuilder.logEvent(requireContext(), "screen_view")
    }

    /**
     * Passing false for submit means onQueryTextSubmit is not fired, so saveSearch is not called
     * from here.
     */
    private fun setQueryText(text: String) {
        searchView?.setQuery(text, false)
    }

    /**
     * commitNow attaches the fragment synchronously, so it is already in the manager when its view
     * model is handed to the binding.
     */
    private fun setupListFragment() {
        listFragment = DownloadListFragment.newInstance(params)
        childFragmentManager.beginTransaction().add(R.id.download_search_download_list_fragment, listFragment!!).commitNow()
        binding.viewModel = listFragment?.viewModel
    }

    /**
     * The host must be an AppCompatActivity, or the cast throws. Installing the binding's toolbar
     * as the action bar is what gives onCreateOptionsMenu a place for the search item.
     */
    private fun setupToolbar() {
        val actionBar = requireActivity() as AppCompatActivity

        actionBar.setSupportActionBar(binding.toolbarLayout.toolbar)

        val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        requireActivity().title = getString(R.string.download_home_toolbar_search_hint)
    }

    private fun setupScrollListener() {
        val scrollView = binding.scrollView
        // The listener is added to the view tree observer every time the view is created and is
        // never removed here.
        scrollView.viewTreeObserver.addOnScrollChangedListener { loadMoreIfAtBottom(scrollView) }
    }

    private fun loadMoreIfAtBottom(scrollView: NestedScrollView) {
        val view = scrollView.getChildAt(scrollView.childCount - 1) as View
        // This is the distance from the viewport's bottom to the last child's bottom. For example,
        // a bottom of 2000 with a height of 800 and scrollY of 1200 gives 0, which loads the next
        // page. Any other value, even 1, does not.
        val diff = (view.bottom - (scrollView.height + scrollView.scrollY))

        if (diff == 0) {
            listFragment?.loadNextPageIfNeeded()
        }
    }

    private fun setupSearchView(item: MenuItem) {
        searchView = item.actionView as SearchView
        // Lets the expanded SearchView take the whole toolbar width instead of its default
        // maximum.
        searchView!!.maxWidth = Integer.MAX_VALUE
        searchView?.queryHint = getString(R.string.download_home_toolbar_search_hint)
        searchView?.setIconifiedByDefault(true)

        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                // Collapsing the search field closes the whole host activity, because this screen
                // has nothing to show outside search mode.
                requireActivity().finish()
                return false
            }

            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                item?.actionView?.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

                imm?.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS)

                return true
            }
        })

        // Expands the view at once, so the screen opens already in search mode without a tap on
        // the icon.
        searchView?.onActionViewExpanded()

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView?.clearFocus()
                // A submit stores the query immediately. Returning false leaves the SearchView's
                // own submit handling in place.
                listFragment?.viewModel?.saveSearch(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke runs a search and schedules a delayed save of the text, so
                // intermediate text can also be saved.
                search(newText)
                listFragment?.viewModel?.saveSearchAfterDelay(newText)
                return false
            }
        })
    }

    private fun addSearchFragment() {
        val searchFragment = SearchFragment(SearchFragmentParams(SearchType.DOWNLOADS, this))
        // Uses replace, so the container holds at most one search fragment. The params point the
        // callbacks back to this fragment.
        childFragmentManager.beginTransaction().replace(R.id.search_fragment, searchFragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_downloads_search, menu)
        val item = menu.findItem(R.id.action_search)
        setupSearchView(item)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which restores child fragments. SearchFragment takes
        // constructor params, so it cannot be rebuilt by the default factory.
        childFragmentManager.fragmentFactory = SearchFragmentFactory(SearchFragmentParams(SearchType.DOWNLOADS, this))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DownloadSearchBinding.inflate(inflater)

        binding.lifecycleOwner = viewLifecycleOwner

        // Without this call, onCreateOptionsMenu is never called and the search view is never set
        // up.
        setHasOptionsMenu(true)

        this.arguments?.let { folderPath = it.getString("DOWNLOAD_FOLDER_PATH", null) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupScrollListener()

        // For restoring states
        if (savedInstanceState == null) {
            // Only on a fresh start. On restore the manager recreates both children itself, and
            // adding them again would duplicate them.
            setupListFragment()
            addSearchFragment()
        } else {
            // The safe cast yields null if the fragment is absent or of another type. In that case
            // searches are ignored.
            listFragment = childFragmentManager.findFragmentById(R.id.download_search_download_list_fragment) as? DownloadListFragment
            binding.viewModel = listFragment?.viewModel
        }
    }

    override fun onSearchRequested(history: SearchHistory) {
        // Searches first and then writes the text into the field, if the field exists yet.
        search(history.query)
        setQueryText(history.query)
    }
}
