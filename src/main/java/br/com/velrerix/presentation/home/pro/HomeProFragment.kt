/*
 * An abstract home screen fragment that inflates the home binding, observes a view model shared
 * with the host activity, and switches between loading, error, empty and content layouts.
 * Subclasses supply the list adapter, the data loading and how PRO content is shown. onViewCreated
 * sets the toolbar, starts loading and binds the user header. It then sets click listeners,
 * registers every observer and finally adds a child preach list fragment. Later preach lists reach
 * that child only through the preaches observer. The lateinit binding is set in onCreateView, and
 * every other method reads it, so none of them may run before the view exists.
 */
package br.com.velrerix.presentation.home.pro

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse as WelleLix
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.loadImageCached
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.HomeAdapter
import br.com.velrerix.presentation.home.HomeState
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.preach.PreachHomeItem
import br.com.velrerix.presentation.preach.PreachHomeModelListener
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListFragment
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListParams
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListType
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.user.profile.ProfileActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import br.com.velrerix.databinding.HomeProBinding
import exclusivecontent.ExclusiveContentDialog
import image.ImageTransitions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import resource.Resource
import utils.DialogUtils
import utils.TintedDrawables

abstract class HomeProFragment : Fragment(), HomeTab {

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException, and it still points at the old view after the view is
     * destroyed.
     */
    open lateinit var binding: HomeProBinding

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so other fragments of the
     * same activity observe the same LiveData.
     */
    val viewModel: HomeProViewModel by sharedViewModel()

    /**
     * Null until setupPreachList runs. The preaches observer skips forwarding while this is null
     * or not yet added.
     */
    var preachListFragment: PreachListFragment? = null

    /**
     * Receives every homeItems list through submitList.
     */
    abstract val adapter: HomeAdapter<*>

    // region life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding
        binding = HomeProBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupPreachList runs after the observers are registered. LiveData only delivers once the
        // view lifecycle is started, so preachListFragment is already set when the first preaches
        // value arrives; it may not be attached yet, and then it takes the kept value when it is made.
        setupToolbar()
        refresh()
        bindUserInfo()
        setupListeners()
        setupViewModel()
        setupPreachList()
    }

    /**
     * Every observer uses viewLifecycleOwner, so a recreated view registers fresh observers
     * without keeping old ones alive.
     */
    fun setupViewModel() {
        viewModel.preach.observe(viewLifecycleOwner) { preach -> openPreachDetail(preach) }
        viewModel.homeItems.observe(viewLifecycleOwner) { list -> adapter.submitList(list) }
        viewModel.banners.observe(viewLifecycleOwner) { list -> binding.homeBanners.setBanners(list) }
        viewModel.unreadCount.observe(viewLifecycleOwner) { totalUnread -> setNotificationBadge(totalUnread) }
        viewModel.preaches.observe(viewLifecycleOwner) {
            // Each emitted list is wrapped by preachPage and pushed to the child only when it is
            // attached. Otherwise the value is dropped here, and setupPreachList's seed covers the
            // first display.
            preachListFragment?.takeIf { fragment -> fragment.isAdded }?.loadPreachData(preachPage(it))
        }
        // Only Success, Loading and Error change the layout; any other Resource subtype leaves the
        // current state on screen.
        viewModel.homeState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.Success -> {
                    renderHome(state.data)
                }

                is Resource.Loading -> {
                    showLoadingState()
                }

                is Resource.Error -> {
                    showErrorState(state.message)
                }

                else -> {}
            }
        }
        // A null or empty list hides the radio container. Any non-empty emission shows it and
        // commits a replace with a new HomeProRadioFragment in the activity's fragment manager, so
        // each such emission rebuilds that fragment.
        viewModel.radios.observe(viewLifecycleOwner) { radios ->
            if (radios.isNullOrEmpty()) {
                binding.homeRadioFragmentView.hide()
            } else {
                binding.homeRadioFragmentView.show()
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.home_radio_fragment_view, HomeProRadioFragment::class.java, Bundle())
                    .commit()
            }
        }
        viewModel.cellMaterialsPage.observe(viewLifecycleOwner) { }
    }

    fun setupPreachList() {
        // Seeds the child with the current preaches value when one exists, so it can show data
        // before the next emission. It gets null when the LiveData has no value yet.
        preachListFragment =
            PreachListFragment.newInstance(
                PreachListParams(PreachListType.HOME_PREACHES),
                viewModel.preaches.value?.let(::preachPage)
            ) as PreachListFragment
        // The child is added through the activity's fragment manager, not childFragmentManager.
        // Each call adds one more fragment to home_pro_preach_list.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.home_pro_preach_list, preachListFragment!!)
            .commit()
    }

    /**
     * Wraps a list in a page whose meta is built from 0L, null, 0L, 0L. For example, three
     * preaches give a page holding those three items and that fixed meta.
     */
    private fun preachPage(preaches: List<Preach>) = CellMaterialsPage(CellMaterialsPageMeta(0L, null, 0L, 0L), preaches)

    /**
     * With a user, it loads the photo cropped to a circle behind a tinted placeholder.
     * DiskCacheStrategy.DATA caches the fetched source data rather than the transformed result.
     * Without a user, only the placeholder is set and the logo is left as it was.
     */
    open fun bindUserInfo() {
        val person: BasicUserPerson? = viewModel.getCurrentUser()
        if (person != null) {

            // profile photo
            Glide.with(this)
                .load(person.photo)
                .placeholder(
                    TintedDrawables.getTinted(
                        requireActivity(),
                        R.drawable.img_placeholder_profile,
                        R.color.on_primary_alternative
                    )
                )
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(ImageTransitions.withCrossFade())
                .into(binding.homeProfileImage)

            // tertiary group
            val welleLix: WelleLix? = person.welleLix
            val logo = welleLix?.logo
            // A null welleLix and a null or blank logo all fall through to the default toolbar
            // logo.
            if (!logo.isNullOrBlank()) {
                // Clears the drawable currently shown before the cached load is started.
                binding.homeContentImageLogo.setImageDrawable(null)
                binding.homeContentImageLogo.loadImageCached(person.welleLix?.logo)
            } else {
                binding.homeContentImageLogo.setImageDrawable(
                    TintedDrawables.getDrawable(
                        requireContext(),
                        R.drawable.ic_logo_toolbar
                    )
                )
            }
        } else {
            binding.homeProfileImage.setImageDrawable(
                TintedDrawables.getTinted(
                    requireActivity(),
                    R.drawable.img_placeholder_profile,
                    R.color.on_primary_alternative
                )
            )
        }
    }

    /**
     * Centralized method for refreshing data
     */
    fun refresh() {
        // The single entry point for reloading; subclasses decide what loadData fetches.
        loadData()
    }

    abstract fun loadData()

    open fun setupListeners() {
        // Requires unreadCount to hold a value when tapped; the !! throws if it has never emitted.
        binding.homeProfileImage.setOnClickListener { openProfile(viewModel.unreadCount.value!!) }
        binding.homeContainerBtnLive.setOnClickListener { openLiveHome() }
        // The error and empty containers both act as retry buttons through the same reload call.
        binding.homeViewError.viewContainerError.setOnClickListener { viewModel.reload() }
        binding.homeViewEmpty.viewContainerEmpty.setOnClickListener { viewModel.reload() }
        binding.homeNewsButton.setOnClickListener {
            NewsListActivity.start(requireActivity())
        }

        // Shows a dialog with fixed name and code texts, dismissed by its OK button. Returning
        // false reports the long click as not consumed.
        binding.homeContentImageLogo.setOnLongClickListener {
            DialogUtils.showMessage(
                requireActivity(),
                "Versão App",
                "Nome: 26.20.0\n\nCódigo: 12620000",
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                getString(R.string.ok)
            ).show()

            false
        }
    }

    override fun onTabShown() {
        // Rebinds the header each time the tab is shown, so a changed user photo or logo appears
        // without recreating the view.
        bindUserInfo()
    }

    // endregion

    // region members

    /**
     * Set if live button is visible
     * @param visible true to show live button
     */
    fun setLiveButtonVisible(visible: Boolean) {
        binding.homeContainerBtnLive.apply { if (visible) this.show() else this.hide() }
    }

    /**
     * Shows the notification badge when there are unread notifications
     * @param count the number of unread notifications
     */
    fun setNotificationBadge(count: Int) {
        binding.homeViewNotificationBadge.apply { if (count > 0) this.show() else this.hide() }
    }

    /**
     * Binds the last preach; selecting it opens its detail
     * @param preach the last preach
     */
    fun openPreachDetail(preach: Preach?) {
        // A null preach leaves the previously bound item in place.
        preach?.let {
            binding.preach = PreachHomeItem(
                it,
                object : PreachHomeModelListener {
                    override fun onPreachSelected(preach: Preach) {
                        // A preach without an id is opened with 0. The 556 argument is passed
                        // through unchanged.
                        PreachDetailActivity.start(
                            requireActivity(),
                            preach.id ?: 0,
                            556
                        )
                    }
                }
            )
        }
    }

    /**
     * Show content state
     */
    fun showContent() {
        // Each of the four state methods shows exactly one of the loading, error, empty and scroll
        // containers and hides the other three.
        binding.homeViewLoading.viewContainerLoad.hide()
        binding.homeViewError.viewContainerError.hide()
        binding.homeViewEmpty.viewContainerEmpty.hide()
        binding.homeContainerScroll.show()
    }

    /**
     * Show loading state
     */
    fun showLoadingState() {
        binding.homeViewLoading.viewContainerLoad.show()
        binding.homeViewError.viewContainerError.hide()
        binding.homeContainerScroll.hide()
        binding.homeViewEmpty.viewContainerEmpty.hide()
    }

    /**
     * Show error state
     * @param message the error message
     */
    fun showErrorState(message: String) {
        binding.homeViewLoading.viewContainerLoad.hide()
        binding.homeContainerScroll.hide()
        binding.homeViewEmpty.viewContainerEmpty.hide()
        binding.homeViewError.viewContainerError.show()
        // The error text is replaced on every error, so only the latest message is shown.
        binding.homeViewError.textMessage.text = message
    }

    /**
     * Show empty state
     */
    fun showEmptyState() {
        binding.homeViewEmpty.viewContainerEmpty.show()
        binding.homeViewLoading.viewContainerLoad.hide()
        binding.homeViewError.viewContainerError.hide()
        binding.homeContainerScroll.hide()
        binding.homeViewEmpty.textMessage.setText(R.string.home_pro_msg_empty)
    }

    /**
     * Render home content based on state
     * @param state the home state
     */
    open fun renderHome(state: HomeState) {
        // The content layout is shown first and is overridden by the empty state only when all
        // four flags are false. For example, with only hasBanners true, the scroll shows the
        // banner group while the last preach, the PRO list and the news are hidden.
        showContent()

        if (!state.hasLastPreach && !state.hasProPreaches && !state.hasBanners && !state.hasNews) {
            showEmptyState()
        } else {
            if (state.hasLastPreach) {
                binding.homeContainerLastPreach.root.show()
            } else {
                binding.homeContainerLastPreach.root.hide()
            }

            if (state.hasProPreaches) {
                binding.homeProPreachList.show()
            } else {
                binding.homeProPreachList.hide()
            }

            if (state.hasBanners) {
                binding.homeGroupBanner.show()
            } else {
                binding.homeGroupBanner.hide()
            }

            if (state.hasNews) {
                binding.homeGroupNews.show()
            } else {
                binding.homeGroupNews.hide()
            }

            // Set PRO visibility
            setProVisible(state.isProVisible)

            // Set live button visibility
            setLiveButtonVisible(state.isLiveVisible)
        }
    }

    abstract fun setProVisible(visible: Boolean)

    open fun showExclusiveContentDialog() {
        // Uses the activity's fragment manager and a fixed tag, so the dialog is found under that
        // tag in the activity.
        val supportFragmentManager: FragmentManager = requireActivity().supportFragmentManager
        ExclusiveContentDialog.newInstance().show(supportFragmentManager, "ExclusiveContentFragment")
    }

    /**
     * Setup toolbar
     */
    fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(getToolbar())
        // Sets the activity title from getTitle, which is an empty string unless a subclass
        // overrides it.
        requireActivity().title = getTitle()
    }

    override fun handleBackPress(): Boolean {
        // Returning false leaves back handling to the caller.
        return false
    }

    /**
     * Navigate to profile
     */
    open fun openProfile(unreadCount: Int) {
        ProfileActivity.start(requireActivity(), unreadCount)
    }

    /**
     * Navigate to live
     */
    open fun openLiveHome() {
        LiveHomeActivity.start(requireActivity(), getString(R.string.live_home_title))
    }

    // endregion

    //region HomeTab

    /**
     * get toolbar
     */
    override fun getToolbar(): Toolbar = binding.toolbar

    /**
     * get Fragment title
     */
    override fun getTitle(): String = ""

    //endregion
}
