/*
 * Shows one preach series: a collapsing app bar with the series image, the series' own preach
 * list, a related list and small groups. The view model, built with seriesId, publishes the model,
 * and each non-null emission replaces both child list fragments, loads the header image and sets
 * up small groups. A loaded image's vibrant swatch colors the toolbar and app bar once; with no
 * image or a failed load, the app bar collapses to the toolbar and shows the series title. Share
 * taps go to the view model and come back through shareLauncher. Results from the preach detail
 * screen recompute the series' stored progress percent.
 */
package br.com.velrerix.presentation.preach.pages.preach_series_detail

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsEventBuilder

import base.BaseFragment

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListFragment
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListParams
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListType

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout

import br.com.velrerix.databinding.PreachSeriesDetailBinding

import appbar.AppBarStateChangeListener as AppBarOffsetListener
import listener.ScrollListener

import utils.MessageHelper

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import resource.Resource

import e6.PreachItem

import br.com.velrerix.domain.model.share.ShareLauncher

/**
 * seriesId is handed to the view model as its Koin parameter and sent as content_id with every
 * screen view event.
 */
class PreachSeriesDetailFragment(
    val seriesId: Int,
) : BaseFragment() {
    /**
     * Resolved lazily by Koin, with seriesId passed as the only construction parameter.
     */
    val viewModel by viewModel<PreachSeriesDetailViewModel>(
        parameters = {
            parametersOf(
                seriesId,
            )
        },
    )

    private lateinit var binding: PreachSeriesDetailBinding

    /**
     * Set together, once, from the first image whose palette has a vibrant swatch; while they stay
     * null a later load may still set them, and after that later loads never recolor.
     */
    private var scrimColor: Int? = null
    private var textColor: Int? = null

    /**
     * Replaced on every model emission; activity results are forwarded to it and its selected
     * preach drives the percent update.
     */
    private var preachesFragment: PreachListFragment? = null
    private var relatedFragment: PreachListFragment? = null

    /**
     * Written only by updatePercent, which copies the series percent from the current model and
     * leaves null when there is no model or series.
     */
    var scrollPercent: Double? = 0.0
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The lifecycle owner lets data-bound LiveData in the layout stop updating when the view
        // is destroyed.
        binding =
            PreachSeriesDetailBinding.inflate(inflater).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@PreachSeriesDetailFragment.viewModel
            }

        // Without this, onCreateOptionsMenu is not called and the share action never appears.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is set up first because it writes a generic title; if the model observer ran
        // before it, a value delivered at once would have its title overwritten.
        setupToolbar()
        observeModel()
        observeShareLauncher()
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning from another screen logs another view.
        sendScreenView()
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_preach_series_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                viewModel.onShareClick()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The lists, hosted here, get the result first.
        preachesFragment?.onActivityResult(requestCode, resultCode, data)
        relatedFragment?.onActivityResult(requestCode, resultCode, data)
        // Only a preach selected in the series list counts, and only a successful result for
        // request code 555; the percent extra falls back to 0.0 when absent, so null here means no
        // Intent came back.
        if (preachesFragment?.getSelectedPreach() != null) {
            if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
                val preachPercent =
                    data?.getDoubleExtra(
                        "br.com.velrerix.presentation.preach.pages.preach_detail.preach_percent",
                        0.0,
                    )

                if (preachPercent != null) {
                    val preach = preachesFragment?.getSelectedPreach()!!
                    updateSeriesPercent(preachPercent, preach)
                }
            }
        }
    }

    private fun sendScreenView() =
        AnalyticsEventBuilder().run {
            setParam("screen_name", "preach_series_detail")
            setParam("content_id", seriesId)
            sendAnalyticEvent(requireContext(), "screen_view")
        }

    /**
     * The observer follows the view lifecycle, so it stops when the view is destroyed and is added
     * again when the view is recreated.
     */
    private fun observeModel() =
        viewModel.model.observe(
            viewLifecycleOwner,
        ) { model ->
            handleModel(model)
        }

    /**
     * Null models are ignored; each non-null model rebuilds every section from model.preaches.
     */
    private fun handleModel(model: PreachSeriesDetailModel?) {
        model?.run {
            binding.toolbar.title = title

            setupPreachList(model.preaches)
            loadImage(model.preaches)
            setupRelatedList(model.preaches)
            setupSmallGroups(model.preaches)
        }
    }

    /**
     * The series list starts with the preaches already in the model and is told the series size
     * and id so it can page the rest.
     */
    private fun setupPreachList(preach: PreachItem) {
        preachesFragment =
            PreachListFragment.newInstance(
                PreachListParams(
                    type = PreachListType.PREACHES_INSIDE_SERIES,
                    seriesPreachCount = preach.size,
                    seriesId = preach.seriesId,
                ),
                preach.preaches,
            ) as PreachListFragment

        // The layout manager is given before the list fragment builds its view, which keeps it, and
        // before the scroll listener is built, because the listener takes it in its constructor.
        preachesFragment?.setLayoutManager(
            LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false))

        // commitNow attaches the list fragment synchronously.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.preach_series_detail_preach_list_fragment,
                preachesFragment!!,
            ).commitNow()

        // Every scroll of the nested scroll view that the listener reports asks the list for more;
        // isLoading always returns false, so the listener never sees a load as in progress.
        binding.preachListNestedScroll.setOnScrollChangeListener(
            object : ScrollListener(preachesFragment!!.getLayoutManager()) {
                override fun onScrolled(
                    dx: Int,
                    dy: Int,
                ) = preachesFragment!!.loadMore()

                override fun isLoading(): Boolean = false
            },
        )
    }

    /**
     * The related list is looked up by category, and a missing categoryId is sent as 0.
     */
    private fun setupRelatedList(preach: PreachItem) {
        relatedFragment =
            PreachListFragment.newInstance(
                PreachListParams(
                    type = PreachListType.RELATED_LIST_INSIDE_SERIES,
                    categoryId = preach.categoryId ?: 0,
                    seriesId = preach.seriesId,
                ),
            ) as PreachListFragment

        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.preach_series_detail_related_list,
                relatedFragment!!,
            ).commitNow()

        // A further observer is registered each time the model is delivered, all calling
        // handleRelated.
        observeRelated()
    }

    private fun observeRelated() =
        viewModel.relatedPreaches.observe(viewLifecycleOwner) {
            handleRelated(it)
        }

    /**
     * EMPTY_RESPONSE hides the related section, SUCCESS and ERROR show it, and any other status
     * leaves its visibility as it was.
     */
    private fun handleRelated(preaches: Resource<PreachItem>) {
        when (preaches.status) {
            Status.EMPTY_RESPONSE -> binding.preachSeriesDetailRelatedList.hide()
            Status.SUCCESS, Status.ERROR -> binding.preachSeriesDetailRelatedList.show()
            else -> { }
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        binding.toolbar.title = getString(R.string.preach_series_toolbar_title)
    }

    /**
     * A null image takes the same path as a failed load. The image is requested as a Bitmap so
     * Palette can read its pixels.
     */
    private fun loadImage(preach: PreachItem) {
        preach.image?.run {
            Glide
                .with(this@PreachSeriesDetailFragment)
                .asBitmap()
                .load(preach.image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(
                    object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Palette generation runs synchronously on the bitmap Glide delivers.
                            val palette = Palette.from(resource!!).generate()

                            val vibrantPalette = palette.vibrantSwatch

                            if (vibrantPalette != null) {
                                // The colors are kept only if both are still unset, so one color
                                // scheme is applied per view.
                                if (scrimColor == null && textColor == null) {
                                    scrimColor = vibrantPalette.rgb
                                    textColor = vibrantPalette.titleTextColor

                                    applyColorSchemeForFragment()
                                }
                            }

                            // A new offset listener is added on every successful load.
                            setupOffsetListener()

                            // Returning false lets Glide go on to place the bitmap into
                            // appBarImage with the cross-fade.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Without a header image the collapsed title would be blank, so the
                            // series title is shown directly.
                            binding.toolbar.title = preach.title

                            collapseAppBar()

                            return false
                        }
                    },
                ).into(binding.appBarImage)
        } ?: run {
            binding.toolbar.title = preach.title

            collapseAppBar()
        }
    }

    /**
     * Null or empty small groups hide the component instead of showing an empty section.
     */
    private fun setupSmallGroups(preach: PreachItem) {
        if (preach.smallGroups.isNullOrEmpty()) {
            binding.preachSeriesDetailSmallGroupsComponent.hide()
            return
        }

        binding.preachSeriesDetailSmallGroupsComponent.setup(
            smallGroups = preach.smallGroups,
            horizontalPadding = null,
            spacing = null,
            hideTitle = false,
        )
    }

    private fun tintShareIcon(textColor: Int) {
        val toolbarShare = binding.toolbar.menu.findItem(R.id.action_share)
        // iconTintList on a MenuItem exists from API 26 (O); on older versions the share icon
        // keeps its default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toolbarShare.iconTintList = ColorStateList.valueOf(textColor)
        }
    }

    private fun observeShareLauncher() =
        viewModel.shareLauncher.observe(
            viewLifecycleOwner,
        ) { shareRequest ->
            handleShare(shareRequest)
        }

    /**
     * SUCCESS opens the share with the view model's content, passing the related list's title or
     * an empty string; ERROR shows a message; other statuses do nothing.
     */
    private fun handleShare(shareRequest: Resource<ShareContent>) {
        if (shareRequest.status == Status.SUCCESS) {
            ShareLauncher(
                this.requireContext(),
                shareRequest.data as ShareContent,
            ).send(
                (viewModel.relatedPreaches.value?.data as? PreachItem)?.title ?: "",
            )
        } else if (shareRequest.status == Status.ERROR) {
            MessageHelper.showMessage(
                requireContext(),
                binding.root,
                R.string.share_error,
            )
        }
    }

    fun updatePercent() {
        val preach = viewModel.model.value?.preaches
        scrollPercent = preach?.percent
    }

    /**
     * Hiding the image and fading edge and wrapping the height leaves an app bar that is only the
     * toolbar.
     */
    private fun collapseAppBar() {
        binding.appBarImage.visibility = View.GONE
        binding.fadingEdgeAppBar.visibility = View.GONE
        binding.appBarLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun setupOffsetListener() {
        binding.appBarLayout.addOnOffsetChangedListener(
            object : AppBarOffsetListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    scrollState: Int,
                ) {
                    // The series title is shown only when the reported state equals 1; every other
                    // state clears the title.
                    if (1 == scrollState) {
                        binding.toolbar.title = viewModel.model.value?.title
                    } else {
                        binding.toolbar.title = ""
                    }
                }
            },
        )
    }

    /**
     * Runs only when both scrimColor and textColor are set.
     */
    private fun applyColorSchemeForFragment() {
        scrimColor?.run {
            textColor?.run {
                binding.toolbarLayout.setContentScrimColor(scrimColor!!)

                binding.appBarLayout.setBackgroundColor(scrimColor!!)

                // Fully opaque text color
                val textColorAlpha = ColorUtils.setAlphaComponent(textColor!!, 255)
                binding.toolbar.setTitleTextColor(textColorAlpha)
                binding.toolbarLayout.setCollapsedTitleTextColor(textColorAlpha)

                // Tint navigation and overflow icons with the text color
                val navIcon = binding.toolbar.navigationIcon
                // The navigation icon is tinted by multiplying with the text color, and that same
                // drawable is then set as the overflow icon.
                navIcon!!.setColorFilter(textColorAlpha, PorterDuff.Mode.MULTIPLY)
                binding.toolbar.navigationIcon = navIcon
                binding.toolbar.overflowIcon = navIcon

                binding.fadingEdgeAppBar.setBackgroundColor(scrimColor!!)

                // Set fading edge layout visible here
                binding.fadingEdgeAppBar.visibility = View.VISIBLE
                binding.appBarImage.visibility = View.VISIBLE
                // The image and fading edge are made visible and the bar expanded only once colors
                // exist, so the header appears already colored.
                binding.appBarLayout.setExpanded(true)

                tintShareIcon(textColorAlpha)
            }
        }
    }

    /**
     * Recomputes the series percent as the average of every other preach's percent over size,
     * adding a full share for the selected preach once it passes 90. Example: size 4, other
     * preaches at 100, 50 and 0 give 150 / 4 = 37.5; a selected percent of 95 adds 100 / 4 = 25,
     * giving 62.5. A selected percent of 90 or below adds nothing.
     */
    private fun updateSeriesPercent(
        percent: Double,
        selectedPreach: Preach,
    ) {
        val currentSeries = viewModel.model.value?.preaches

        currentSeries?.run {
            // The selected preach is left out of the sum so its stored percent is replaced by the
            // incoming one; a missing item percent counts as 0.0, and a null size divides by 1.
            val currentAmount =
                preaches?.items?.filter { it.id != selectedPreach.id }?.map { it.percent?.toDouble() ?: 0.0 }
                    ?.sum()
                    ?.div(size ?: 1)

            currentAmount?.run {
                var percentage = this.toDouble()

                if (percent > 90) {
                    percentage += 100.0.div(size ?: 1)
                }

                // The result is written into the model's series object, where updatePercent later
                // reads it.
                currentSeries.percent = percentage
            }
        }
    }
}
