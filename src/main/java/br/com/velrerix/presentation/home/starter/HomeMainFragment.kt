/*
 * Builds the home screen: a grid of shortcuts that open other activities, a news list, banners and
 * an optional radio panel, all fed by a view model shared with the host activity. onCreateView
 * inflates the binding, then onViewCreated sets up click listeners, the menu grid and the news
 * list before it starts observing, so every observer finds its views and adapters ready. The
 * homeState resource moves the screen between loading, error and content states by showing and
 * hiding view groups. Most setup and render methods are open, so a subclass can replace the menu,
 * decorations or rendering.
 */
package br.com.velrerix.presentation.home.starter

import adapters.CustomGridViewAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.MenuItem
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.bible.BibleActivity
import br.com.velrerix.presentation.contact.ContactActivity
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.home.HomeState
import br.com.velrerix.presentation.home.pro.HomeProRadioFragment
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2 as NewsDetailActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.notes.NotesActivity
import br.com.velrerix.presentation.prayer.PrayerRequestActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.reading.ReadingPlanListActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import br.com.velrerix.databinding.HomeMainBinding
import decoration.SectionSpacingDecoration
import decoration.SpacingItemDecoration
import decoration.UniformSpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource

open class HomeMainFragment : Fragment() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeMainBinding

    /**
     * Koin's sharedViewModel scopes this to the host activity, so fragments of the same activity
     * share one instance and its state.
     */
    open val viewModel: HomeStarterViewModel by sharedViewModel()

    /**
     * Built with the fragment, so it outlives each view; a tapped item opens the detail screen
     * with a new mutable copy of its small groups, or null when it has none.
     */
    private val newsAdapter = NewsAdapter { news ->
        NewsDetailActivity.start(
            requireActivity(),
            news.id,
            news.title,
            news.imageUrl,
            news.url,
            news.smallGroups?.toMutableList()
        )
    }

    private fun observeViewModel() {
        viewModel.run {
            banners.observe(viewLifecycleOwner) { binding.banners.setBanners(it) }
            // Success renders content, Loading shows the spinner group and Error shows its
            // message; any other Resource type is ignored.
            homeState.observe(viewLifecycleOwner) { resource ->
                if (resource is Resource.Success) {
                    renderHomeUI(resource.data)
                } else if (resource is Resource.Loading) {
                    showLoading()
                } else if (resource is Resource.Error) {
                    showError(resource.message)
                }
            }
            homeItems.observe(viewLifecycleOwner) { newsAdapter.submitList(it) }
            // Each non-empty emission replaces the container with a new HomeProRadioFragment
            // through the activity's fragment manager, not this fragment's child manager; an empty
            // or null list only hides the container.
            highlightsLiveData.observe(viewLifecycleOwner) { list ->
                if (!list.isNullOrEmpty()) {
                    show(binding.homeRadioFragmentView)
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.home_radio_fragment_view, HomeProRadioFragment::class.java, Bundle())
                        .commit()
                } else {
                    hide(binding.homeRadioFragmentView)
                }
            }
            cellMaterialsPage.observe(viewLifecycleOwner) { }
        }
    }

    open fun setupClickListeners() {
        binding.run {
            // Tapping anywhere on the error container asks the view model to reload, which then
            // drives homeState again.
            homeViewError.viewContainerError.setOnClickListener { viewModel.reload() }
            homeBtnSeeMore.setOnClickListener { NewsListActivity.start(requireActivity()) }
        }
    }

    /**
     * The list order is the display order; the first numbers do not follow it (1, 11, 7, 8, ...).
     * All twelve items share one colour and only the live item passes the extra true argument.
     */
    open fun createMenuAdapter(): ArrayAdapter<*> {
        // Color.rgb packs the three channels into one fully opaque ARGB int.
        val color = Color.rgb(100, 200, 255)
        val options = arrayListOf(
            MenuItem(
                1,
                R.drawable.ic_bible_circle,
                getString(R.string.option_bible),
                BibleActivity::class.java,
                color
            ),
            MenuItem(
                11,
                R.drawable.ic_reading,
                getString(R.string.option_reading_plan),
                ReadingPlanListActivity::class.java,
                color
            ),
            MenuItem(
                7,
                R.drawable.ic_words,
                getString(R.string.option_preach),
                PreachHomeActivity::class.java,
                color
            ),
            MenuItem(
                8,
                R.drawable.ic_live,
                getString(R.string.live_home_title),
                LiveHomeActivity::class.java,
                color,
                true
            ),
            MenuItem(
                5,
                R.drawable.ic_inscriptions,
                getString(R.string.option_event),
                EventHomeActivity::class.java,
                color
            ),
            MenuItem(
                3,
                R.drawable.ic_agenda,
                getString(R.string.option_diary),
                EventCalendarActivity::class.java,
                color
            ),
            MenuItem(
                6,
                R.drawable.ic_store,
                getString(R.string.option_group),
                SmallGroupsActivity::class.java,
                color
            ),
            MenuItem(
                4,
                R.drawable.ic_donnations,
                getString(R.string.option_donation),
                DonationsActivity::class.java,
                color
            ),
            MenuItem(
                2,
                R.drawable.ic_annotations,
                getString(R.string.option_note),
                NotesActivity::class.java,
                color
            ),
            MenuItem(
                10,
                R.drawable.ic_ebooks,
                getString(R.string.option_download),
                DownloadHomeActivity::class.java,
                color
            ),
            MenuItem(
                9,
                R.drawable.ic_prayer,
                getString(R.string.option_prayer),
                PrayerRequestActivity::class.java,
                color
            ),
            MenuItem(
                12,
                R.drawable.ic_contact,
                getString(R.string.option_talk_to_us),
                ContactActivity::class.java,
                color
            )
        )
        return CustomGridViewAdapter(requireActivity(), R.layout.item_home_main_menu, options)
    }

    /**
     * The three decorations stack, each adding its own offsets; calling this twice on one list
     * would double the spacing. Pixel sizes are truncated by toInt, so 4.5px becomes 4.
     */
    open fun addItemDecorations() {
        binding.newsList.run {
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                    0
                )
            )
            addItemDecoration(
                UniformSpacingItemDecoration(
                    resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
                )
            )
            addItemDecoration(
                SectionSpacingDecoration(
                    resources.getDimension(R.dimen.padding_or_margin_small).toInt(), true
                )
            )
        }
    }

    open fun setupMenu() {
        binding.menuGrid.adapter = createMenuAdapter()
        // The cast holds only while createMenuAdapter fills the adapter with MenuItem objects; an
        // override that supplies other items would throw ClassCastException here.
        binding.menuGrid.setOnItemClickListener { parent, _, position, _ ->
            openMenuItem(parent.getItemAtPosition(position) as MenuItem)
        }
    }

    /**
     * Nested scrolling is turned off so the list does not handle scroll gestures separately from
     * the rest of the screen.
     */
    private fun setupNewsList() = binding.newsList.run {
        adapter = newsAdapter
        layoutManager = LinearLayoutManager(requireContext())
        isNestedScrollingEnabled = false
        addItemDecorations()
    }

    /**
     * Hides loading and all content, including the see-more button, so only the error view and its
     * message stay visible.
     */
    private fun showError(message: String) = binding.run {
        hide(homeMainGrpLoadingGroup)
        hide(homeMainGrpHighlightGroup)
        hide(homeMainGrpNewsGroup)
        hide(homeBtnSeeMore)
        show(homeViewError.viewContainerError)
        homeViewError.message.text = message
    }

    /**
     * Nothing happens when classActivity is null; when params is set, its bundle is copied into
     * the intent extras.
     */
    open fun openMenuItem(menuItem: MenuItem) {
        menuItem.classActivity?.let {
            startActivity(Intent(requireContext(), it).apply { menuItem.params?.let(::putExtras) })
        }
    }

    /**
     * The counterpart of showError: the error view and all content groups are hidden while loading
     * shows.
     */
    private fun showLoading() = binding.run {
        show(homeMainGrpLoadingGroup)
        hide(homeViewError.viewContainerError)
        hide(homeMainGrpHighlightGroup)
        hide(homeMainGrpNewsGroup)
        hide(homeBtnSeeMore)
    }

    /**
     * Clears only loading and error; renderHomeUI decides each content group right after this.
     */
    private fun hideLoading() = binding.run {
        hide(homeMainGrpLoadingGroup)
        hide(homeViewError.viewContainerError)
    }

    /**
     * The cast assumes createMenuAdapter returned a CustomGridViewAdapter. The grid is redrawn
     * only when the state changes: from collapsed, true expands and notifies, while a second true
     * does nothing.
     */
    private fun setMenuExpanded(value: Boolean) {
        (binding.menuGrid.adapter as CustomGridViewAdapter).run {
            if (isExpanded() != value) {
                setExpanded(value)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Each section is shown or hidden from the state on every render, so a later state can hide
     * what an earlier one showed.
     */
    open fun renderHomeUI(homeUI: HomeState) {
        hideLoading()
        if (homeUI.hasHighlights()) show(binding.homeMainGrpHighlightGroup) else hide(binding.homeMainGrpHighlightGroup)

        if (homeUI.hasNews) show(binding.homeMainGrpNewsGroup) else hide(binding.homeMainGrpNewsGroup)

        if (homeUI.hasSeeMore()) show(binding.homeBtnSeeMore) else hide(binding.homeBtnSeeMore)

        setMenuExpanded(homeUI.isMenuExpanded())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the container's layout params are applied when the
        // fragment is attached.
        binding = HomeMainBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners and adapters must exist before observeViewModel, because LiveData replays its
        // latest value as soon as an observer is added.
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupMenu()
        setupNewsList()
        observeViewModel()
    }

    companion object {
        /**
         * The bundle is empty, so the fragment needs no arguments; it always creates the base
         * class, never a subclass.
         */
        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment: Fragment = HomeMainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
