/*
 * Lets the user search a paged list of groups and pick one, handing the choice back to the calling
 * activity as a result. Typed text is debounced and passed to the view model, which publishes
 * PagedListStateUI values on pagedState. handlePagedState routes each state to the item, empty,
 * loading and error adapters, which are stacked in one ConcatAdapter. The scroll listener reads
 * that same pagedState to decide when to ask for another page. Group clicks go through the view
 * model, which answers on separate streams for active and inactive groups.
 */
package br.com.velrerix.presentation.wellelix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.databinding.ChooseWelleLixActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.adapters.ErrorStateAdapter
import br.com.velrerix.presentation.base.adapters.LoadingStateAdapter
import br.com.velrerix.presentation.base.extensions.onTextChanged
import br.com.velrerix.presentation.model.PagedListStateUI
import decoration.SectionSpacingDecoration
import decoration.SpacingItemDecoration
import decoration.SpacingItemDecoration2
import emptystate.EmptyStateAdapter
import event.EventObserver
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import pagination.PagedScrollListenerBase
import utils.DialogUtils
import utils.EmailUtils
import utils.KeyboardUtils
import utils.TintedDrawables
import viewbinding.viewBinding as bindingDelegate

/**
 * The class is open and onGroupSelected is open, so a subclass can replace what picking a group
 * does.
 */
open class ChooseWelleLixActivity : BaseActivity() {
    private val viewModel: ChooseWelleLixViewModel by viewModel()
    private val binding: ChooseWelleLixActivityBinding by bindingDelegate(R.layout.choose_tertiary_group_activity)

    private val loadingAdapter: LoadingStateAdapter = LoadingStateAdapter()
    /**
     * Reloading from the empty state starts again from the first page rather than the next one.
     */
    private val emptyAdapter: EmptyStateAdapter = EmptyStateAdapter(reload = { viewModel.loadFirstPage() })

    private val errorAdapter: ErrorStateAdapter = ErrorStateAdapter()

    private val itemsAdapter: WelleLixAdapter = WelleLixAdapter(onItemClick = {
        viewModel.onGroupClicked(it)
    })

    /**
     * ConcatAdapter draws its adapters top to bottom in this order. Any loading, empty or error
     * row therefore sits below the last loaded item, which is where a next-page spinner or retry
     * belongs.
     */
    private val concatAdapter: ConcatAdapter = ConcatAdapter(
        itemsAdapter,
        emptyAdapter,
        loadingAdapter,
        errorAdapter,
    )

    /**
     * This is assigned in setupRecyclerView. It must not be read before onCreate has run.
     */
    private lateinit var scrollListener: PagedScrollListenerBase

    private fun bindObservables() {
        viewModel.pagedState.observe(this) {
            handlePagedState(it)
        }

        // A boolean resource chooses the dialog for an inactive group: either the one with email
        // and call options, or a plain acknowledgement.
        viewModel.inactiveGroupClicks.observe(
            this,
            EventObserver {
                if (resources.getBoolean(R.bool.show_message_tertiary_group_blocked_default)) {
                    showWelleLixDialog(it)
                } else {
                    showInactiveDialog()
                }
            },
        )

        viewModel.activeGroupClicks.observe(
            this,
            EventObserver {
                onGroupSelected(it)
            },
        )
    }

    /**
     * The Items cast assumes this screen's view model only emits WelleLixSearchUI items.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handlePagedState(ui: PagedListStateUI<*>) {
        when (ui) {
            is PagedListStateUI.Success<*> -> onPagedSuccess(ui)
            is PagedListStateUI.Loading<*> -> onPagedLoading(ui)
            is PagedListStateUI.Items<*> -> showItems(ui.items as List<WelleLixSearchUI>)
            is PagedListStateUI.Error<*> -> onPagedLoadFailed(ui)
            is PagedListStateUI.Empty<*> -> onPagedEmpty(ui)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPagedSuccess(ui: PagedListStateUI.Success<*>) {
        loadingAdapter.hideLoading()
        errorAdapter.hideError()

        emptyAdapter.showEmptyState(ui.items)
        // Success carries every item loaded so far.
        itemsAdapter.submitList((ui.items as List<WelleLixSearchUI>).toList())
    }

    /**
     * A page came back empty: the empty state, with the view model's message, shows when no item
     * is on the list.
     */
    private fun onPagedEmpty(ui: PagedListStateUI.Empty<*>) {
        loadingAdapter.hideLoading()
        errorAdapter.hideError()
        emptyAdapter.showEmptyState(itemsAdapter.currentList, ui.message)
    }

    private fun onPagedLoadFailed(ui: PagedListStateUI.Error<*>) {
        loadingAdapter.hideLoading()
        emptyAdapter.hideEmptyState()

        // Retry repeats the request that failed. A first-page failure reloads from the start,
        // while a later failure asks only for the next page, so items already shown are kept.
        if (ui.pageType == PagedListStateUI.PageType.FIRST) {
            errorAdapter.showFirstPageError(ui.error) {
                viewModel.loadFirstPage()
            }
        } else {
            errorAdapter.showNextPageError(ui.error) {
                viewModel.loadNextPage()
            }
        }
    }

    private fun showItems(list: List<WelleLixSearchUI>) {
        loadingAdapter.hideLoading()
        emptyAdapter.hideEmptyState()
        errorAdapter.hideError()

        // A fresh copy is submitted so the adapter sees a different list object even if the view
        // model reuses and mutates the same one. A list-diffing adapter skips a submit of the list
        // instance it already holds.
        itemsAdapter.submitList(list.toList())
    }

    private fun onPagedLoading(ui: PagedListStateUI.Loading<*>) {
        emptyAdapter.hideEmptyState()
        errorAdapter.hideError()

        if (ui.pageType == PagedListStateUI.PageType.FIRST) {
            // Clearing the items first means a new search's first-page spinner never shows under
            // stale results from the previous query.
            itemsAdapter.submitList(null)
            loadingAdapter.showFirstPageLoading()
        } else {
            loadingAdapter.showNextPageLoading()
        }
    }

    open fun onGroupSelected(welleLix: WelleLixSearchUI) {
        // The extras go onto the intent that launched this screen, and that same intent is
        // returned with RESULT_OK. The caller reads them under these two keys.
        intent.putExtra("GROUP_NAME_SELECTED", welleLix.name)
        intent.putExtra("GROUP_URI_SELECTED", welleLix.resourceURI)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupSearchIcon() {
        val searchIcon = TintedDrawables.getTintedDrawable(
            this,
            R.drawable.ic_search_notes,
            R.color.on_background,
        )
        binding.chooseWelleLixEdtSearch.setCompoundDrawablesWithIntrinsicBounds(
            searchIcon,
            null,
            null,
            null,
        )
    }

    private fun setupListeners() {
        // debounce(300) emits only after 300 ms without typing. For example, typing "abc" quickly
        // sends one query, "abc". distinctUntilChanged then drops a settled text equal to the last
        // one sent, such as deleting and retyping the same letter. launchIn(lifecycleScope) stops
        // collecting when the activity is destroyed.
        binding.chooseWelleLixEdtSearch
            .onTextChanged()
            .debounce(300)
            .distinctUntilChanged()
            .onEach {
                viewModel.onSearchQueryChanged(it)
            }
            .launchIn(lifecycleScope)

        binding.chooseWelleLixBtnBack.setOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        with(binding.chooseWelleLixRecyclerView) {
            adapter = concatAdapter

            val layoutManager = LinearLayoutManager(context)
            this.layoutManager = layoutManager

            setHasFixedSize(false)

            // The base class decides when to load more. It asks currentState for the latest paged
            // state and calls onLoadMore to request the next page.
            scrollListener = PagedScrollListener(layoutManager, this@ChooseWelleLixActivity)
            addOnScrollListener(scrollListener)

            // RecyclerView adds up the offsets from every decoration, so these three spacings
            // combine rather than replace each other.
            addItemDecoration(SpacingItemDecoration2(resources.getDimension(R.dimen.padding_or_margin_small).toInt(), false))
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.padding_or_margin_medium).toInt(), 0))
            addItemDecoration(SectionSpacingDecoration(resources.getDimension(R.dimen.padding_or_margin_normal).toInt(), true))
        }
    }

    private fun showInactiveDialog() {
        DialogUtils
            .createDialog(
                this,
                getString(R.string.label_attention),
                getString(R.string.register_warn_church_inactive),
                { it, _ ->
                    it.dismiss()
                },
                getString(R.string.ok),
            )
            .show()
    }

    private fun showWelleLixDialog(ui: WelleLixSearchUI) {
        DialogUtils
            .createDialogWithNeutralButton(
                this,
                getString(R.string.label_attention),
                getString(R.string.register_warn_church_inactive),
                { it, _ ->
                    it.dismiss()

                    // The subject is filled with the group's name and the app name. The body and
                    // chooser title are fixed strings.
                    val emailTitle = getString(
                        R.string.register_msg_church_inactive_email_subject,
                        ui.name,
                        getString(R.string.app_name),
                    )
                    val emailMessage = getString(R.string.register_msg_church_inactive_email_text)
                    val emailChooser = getString(R.string.register_msg_church_inactive_email_share_text)

                    EmailUtils.sendEmail(
                        this,
                        "contact@support.example",
                        emailTitle,
                        emailMessage,
                        emailChooser,
                    )
                },
                getString(R.string.label_email),
                { it, _ ->
                    it.dismiss()
                },
                getString(R.string.label_later),
                { it, _ ->
                    it.dismiss()
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "05550100000", null)))
                },
                getString(R.string.label_call),
            )
            .show()
    }

    /**
     * Both the back button and a selection end here, so every exit uses the top slide animations.
     * These mirror the bottom slide used in start.
     */
    override fun finish() {
        super.finish()
        KeyboardUtils.hideKeyboard(this)
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    /**
     * Setup runs before the first load, so the adapters, the scroll listener and the observers are
     * all in place when the first state arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupSearchIcon()
        setupListeners()
        setupRecyclerView()
        bindObservables()

        viewModel.loadFirstPage()
    }

    /**
     * As a nested rather than inner class, it holds the activity explicitly. Nesting still lets it
     * read the activity's private viewModel.
     */
    class PagedScrollListener(layoutManager: LinearLayoutManager, private val activity: ChooseWelleLixActivity) : PagedScrollListenerBase(layoutManager, 15) {
        override fun currentState(): PagedListStateUI<*>? {
            return activity.viewModel.pagedState.value
        }

        override fun onLoadMore() {
            activity.viewModel.loadNextPage()
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // The result reaches the caller's onActivityResult under this request code, which the
            // caller must match to read the chosen group.
            activity.startActivityForResult(
                Intent(activity, ChooseWelleLixActivity::class.java),
                10900,
            )
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        }
    }
}
