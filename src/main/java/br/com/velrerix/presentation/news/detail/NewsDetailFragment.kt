/*
 * Shows one news item from a view model shared with the hosting activity. Each newsDetail emission
 * sets up the toolbar, the header image, a web view loading the item's contentUrl and the
 * small-groups component. The toolbar share action and the share panel both call
 * viewModel.share(), and the shareState observer then starts a ShareLauncher with the result. The
 * shareOption field links these paths, so it has to be set or cleared before share() is called.
 * Each resume sends a screen_view analytics event.
 */
package br.com.velrerix.presentation.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.AdvancedWebView
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import analytics.AnalyticsEventBuilder
import util.TextUtils
import br.com.velrerix.databinding.NewsDetailBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareLauncher
import sharepanel.ShareConfiguration
import sharepanel.ShareOptionListener
import util.ClipboardUtils as ClipboardHelper
import utils.MessageHelper
import utils.ToastUtils
import utils.UrlHelper

class NewsDetailFragment : Fragment(), ShareOptionListener {

    /**
     * Koin's sharedViewModel gives the activity-scoped instance, so its state outlives this
     * fragment's view.
     */
    private val viewModel: NewsDetailViewModel by sharedViewModel()

    private lateinit var binding: NewsDetailBinding

    /**
     * Null means the launcher gets no package filter; onOptionSelected sets it, and the toolbar
     * share clears it.
     */
    private var shareOption: ShareOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag onCreateOptionsMenu is never called, and the share action does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NewsDetailBinding.inflate(inflater).apply {
            // Lets LiveData-backed expressions in the layout follow the view lifecycle rather than
            // the fragment's.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again for each new view.
        observeNewsDetail()
        observeShareContent()

        setupSharePanel()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the screen sends another event.
        trackScreenView()
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.wvNewsDetail.onDestroy()
    }

    override fun onCopyTextSelected() {
        // The label is used both as the clipboard label and as the toast text; the copied value is
        // contentUrl, or null when no detail has loaded yet.
        val clipboardContent = getString(R.string.share_copy_text_label)
        ClipboardHelper.copyToClipboard(
            context,
            clipboardContent,
            viewModel.newsDetail.value?.contentUrl,
        )
        ToastUtils.show(requireActivity(), getString(R.string.share_copy_text_label))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                // Drops any option left from an earlier panel share, so the menu share offers
                // every app.
                shareOption = null
                viewModel.share()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun observeNewsDetail() {
        // Each emission rebinds everything, which reloads the page and adds another one-shot
        // layout listener.
        viewModel.newsDetail.observe(viewLifecycleOwner) {
            bindNewsDetail(it)
            loadWebPage(it)

            val smallGroups = it.smallGroups
            // Null or empty lists hide the component instead of passing an empty list to setup.
            if (smallGroups.isNullOrEmpty()) {
                binding.newsDetailSmallGroupsComponent.hide()
            } else {
                binding.newsDetailSmallGroupsComponent.show()
                setupSmallGroups(smallGroups)
            }
        }
    }

    private fun observeShareContent() {
        viewModel.shareState.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The cast expects SUCCESS data to be a ShareContent; any other type throws
                    // ClassCastException.
                    val shareContent = it.data as ShareContent
                    val shareLauncher = ShareLauncher(
                        requireContext(),
                        shareContent,
                        shareOption?.let { shareOption -> listOf(shareOption.sharePackage) },
                    )

                    // Falls back to an empty title if newsDetail has no value yet.
                    shareLauncher.launch(viewModel.newsDetail.value?.title ?: "")
                }
                Status.ERROR -> {
                    MessageHelper.showSnackbar(
                        requireContext(),
                        binding.root,
                        R.string.share_error,
                    )
                }
                else -> {}
            }
        }
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            put("screen_name", "news_detail")

            // content_id is added only when a detail is already loaded, so the first resume may
            // send screen_name alone.
            viewModel.newsDetail.value?.id?.let {
                put("content_id", it)
            }
        }.send(requireContext(), "screen_view")
    }

    /**
     * The host activity must be an AppCompatActivity, or these casts throw.
     */
    private fun setupToolbar(data: NewsModel) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        requireActivity().title = data.title
    }

    private fun loadWebPage(data: NewsModel) {
        // Visibility is reset from the data first, which undoes an earlier hideImage before the
        // new page loads.
        updateImageVisibility(data)
        binding.wvNewsDetail.loadUrl(data.contentUrl)
    }

    private fun setupSmallGroups(smallGroups: List<SmallGroup>?) {
        binding.newsDetailSmallGroupsComponent.setup(
            smallGroups.orEmpty(),
            null,
            null,
            hideTitle = false,
            isExclusive = true,
        )
    }

    private fun bindNewsDetail(data: NewsModel) {
        setupToolbar(data)
        adjustMinimumHeight()
        loadImage(data)
        setupWebView()
    }

    // Makes the content at least as tall as the space left below the toolbar, once laid out
    private fun adjustMinimumHeight() {
        binding.layoutNewsDetail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // For example, a content height of 1800 px and a toolbar height of 150 px give a
                // minimum height of 1650 px.
                binding.nsvContent.minimumHeight =
                    binding.nsvContent.height - binding.toolbar.toolbar.height
                // The listener removes itself after the first layout pass, so the minimum is set
                // only once per call and is not recalculated on later passes.
                binding.layoutNewsDetail.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun loadImage(data: NewsModel) {
        // With a blank image no Glide request is made; updateImageVisibility has already hidden
        // the view.
        if (TextUtils.isNotBlank(data.image)) {
            Glide.with(this)
                .load(data.image)
                .placeholder(R.drawable.ic_placeholder_news)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .into(binding.ivNewsDetail)
        }
    }

    private fun setupWebView() {
        binding.wvNewsDetail.requestFocusFromTouch()
        // Overridden URLs are passed to handleOverrideUrl, which hides the header image for any
        // URL that is not blank.
        binding.wvNewsDetail.setOverrideUrlListener { view, url ->
            handleOverrideUrl(view, url)
        }
        binding.wvNewsDetail.setPageLoadingListener(object : AdvancedWebView.PageLoadingListener {
            override fun onPageFinished(view: WebView, url: String) {
                // Each finished load scrolls both the outer scroll view and the web view back to
                // the top.
                binding.nsvNewsDetail.scrollTo(0, 0)
                view.scrollTo(0, 0)

                binding.pbLoading.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView, url: String) {
                binding.pbLoading.visibility = View.VISIBLE
            }

            override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
                // Also hides the spinner on error, so it does not keep spinning after a failed
                // load.
                binding.pbLoading.visibility = View.GONE
            }
        })
    }

    private fun handleOverrideUrl(view: WebView, url: String?) {
        if (UrlHelper.isBlank(url)) {
            return
        }

        // The image comes back only on the next newsDetail emission, through
        // updateImageVisibility.
        hideImage()
    }

    private fun hideImage() {
        binding.ivNewsDetail.visibility = View.GONE
    }

    private fun updateImageVisibility(data: NewsModel) {
        binding.ivNewsDetail.visibility =
            if (TextUtils.isNotBlank(data.image)) View.VISIBLE else View.GONE
    }

    private fun setupSharePanel() {
        // Shows the copy-text option and four share targets, and this fragment is passed in as the
        // listener for the panel's selections.
        binding.scpSharePanel.setConfiguration(ShareConfiguration(
            showCopyTextOption = true,
            options = listOf(
                ShareOption.FACEBOOK,
                ShareOption.TELEGRAM,
                ShareOption.TWITTER,
                ShareOption.WHATSAPP,
            ),
            this,
        ))
    }

    override fun onOptionSelected(option: ShareOption) {
        // Stored before sharing so the shareState observer limits the launcher to this option's
        // package. A share from the toolbar menu clears it so that all apps are offered.
        shareOption = option
        viewModel.share()
    }
}
