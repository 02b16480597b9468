/*
 * Shows one preach, with the view model chosen by the "preach_id" argument, and rebuilds the
 * screen each time its preachDetail LiveData emits a model. Each model picks a header (a YouTube
 * player, an image tinted from its palette, or an audio player in the app bar) and a body (a
 * tabbed pager or a single audio, text or downloads fragment). Playback position flows back the
 * other way: updateProgress reads duration and position from whichever source currentMedia names,
 * and onStop passes them to the view model through updatePlayTime. Palette colours are kept in
 * fields and applied on resume or when the image loads. Sharing goes from the menu to the view
 * model and comes back through shareResult.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import analytics.AnalyticsEventBuilder
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuProvider
import androidx.palette.graphics.Palette
import base.BaseFragment
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListFragment
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListParams
import br.com.velrerix.presentation.preach.fragments.preach_list.PreachListType
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioFragment
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioListener
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_text.PreachDetailTextFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import br.com.velrerix.databinding.PreachDetailBinding
import appbar.AppBarStateChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import br.com.velrerix.domain.model.share.ShareLauncher
import utils.KeyboardUtils
import utils.MessageHelper
import utils.ShareUtils
import utils.TintedDrawables
import utils.VideoUtils

/**
 * Implements PreachDetailAudioListener so the audio fragment, wherever it is placed, can report
 * the end of playback through onAudioFinished.
 */
class PreachDetailFragment : BaseFragment(), PreachDetailAudioListener {

    private lateinit var binding: PreachDetailBinding
    /**
     * The id comes from the bundle built by newInstance. With no arguments a null id is passed,
     * and with a bundle that lacks the key getInt yields 0.
     */
    private val viewModel: PreachDetailViewModel by viewModel { parametersOf(arguments?.getInt("preach_id")) }

    private var landscape = false
    /**
     * Set when the video ends and cleared once a later start has sought, so isFinished restarts
     * the video from zero instead of resuming near its end.
     */
    private var completed = false

    private var textFragment: PreachDetailTextFragment? = null
    private var youTubeFragment: YouTubePlayerSupportFragmentX? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var audioFragment: PreachDetailAudioFragment? = null
    /**
     * Selects which player updateProgress reads: VIDEO once YouTube plays, AUDIO after the audio
     * fragment finishes, TEXT from updateMediaState. While it is null no progress is saved.
     */
    private var currentMedia: PreachPlayMedia? = null
    private var pagerAdapter: PreachDetailPagerAdapter? = null

    /**
     * onLoaded starts the video only while this is true; onViewCreated clears it.
     */
    private var autoPlay = false

    /**
     * Both values are in milliseconds, null until the first updateProgress, and clamped to zero or
     * more afterwards.
     */
    private var durationMillis: Int? = null
    private var progressMillis: Int? = null
    /**
     * Percent in the 0 to 100 range for media with a positive duration, computed by updateProgress
     * and readable from outside.
     */
    var progressPercent = 0.0
        private set

    private lateinit var relatedListParams: PreachListParams
    private var relatedListFragment: PreachListFragment? = null

    private val downloadParams = DownloadListParams(
        DownloadListType.PREACH_RELATED_LIST, DownloadListFrom.RECEIVE, false
    )

    /**
     * Filled once from the first vibrant swatch of the header image, and read by applyColors.
     */
    private var primaryColor: Int? = null
    private var accentColor: Int? = null
    /**
     * Captured in onPrepareMenu; setShareVisible does nothing until the menu has been prepared.
     */
    private var menu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lifecycle owner lets the layout's data bindings to the view model follow LiveData
        // changes.
        binding = PreachDetailBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Runs before the observers attach, so a video cued for the first model is loaded without
        // playing.
        clearAutoPlay()

        observeActions()
        observeModel()

        // Added only on first creation; on recreation the fragment manager brings back its own
        // fragments.
        if (savedInstanceState == null) {
            showRelatedList()
        }

        observeShare()

        initMenu()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.title = getString(R.string.preach_detail_toolbar_title)
    }

    private fun observeActions() {
        // For SHARE the payload is cast to String, and any other payload type gives a null share
        // text.
        viewModel.action.observe(viewLifecycleOwner) {
            when (it.action) {
                PreachDetailAction.SHARE -> shareContent(it.data as? String)
                PreachDetailAction.ADD_TO_MY_LIST -> addToMyList()
                PreachDetailAction.PAUSE_YOUTUBE -> pauseVideo()
                else -> {

                }
            }
        }
    }

    private fun shareContent(text: String?) {
        ShareUtils.share(
            requireContext(),
            getString(R.string.preach_detail_share),
            text,
            getString(R.string.share_app_title)
        )
    }

    /**
     * EMPTY_RESPONSE hides the related section, and SUCCESS or ERROR shows it. Other statuses
     * leave the visibility as it is.
     */
    private fun observeRelatedState() {
        relatedListFragment?.getStatusLiveData()?.observe(viewLifecycleOwner) { status ->
            if (status.status == Status.EMPTY_RESPONSE) {
                hide(binding.preachDetailRelatedList)
            } else if (status.status == Status.SUCCESS || status.status == Status.ERROR) {
                show(binding.preachDetailRelatedList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The related list receives the result before the base class does.
        relatedListFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun addToMyList() {
    }

    private fun observeModel() {
        // Null emissions are ignored. For a model, the header is built before the body, then the
        // media type, small groups and share visibility follow.
        viewModel.preachDetail.observe(viewLifecycleOwner) { model ->
            if (model != null) {
                binding.toolbar.title = model.title

                updateContent(model)

                showPagerOrContent(model)
                observeRelatedState()

                updateMediaState(model)
                updateSmallGroups(model.preach)
                setShareVisible(model.canShare)
            }
        }
    }

    /**
     * With more than one configuration a tab pager is built, and with exactly one its single
     * fragment is placed directly. For example, [AUDIO, TEXT] gives tabs, [TEXT] gives only the
     * text fragment, and an empty list shows neither.
     */
    private fun showPagerOrContent(model: PreachDetailModel) {
        val configurations = model.pagerConfigurations
        if (configurations.count() > 1) {
            showPager(model)
        } else {
            val configuration = configurations.firstOrNull() ?: return

            when (configuration) {
                PreachDetailPagerAdapterConfiguration.AUDIO -> showAudioFragment(model)
                PreachDetailPagerAdapterConfiguration.TEXT -> showTextFragment(model)
                PreachDetailPagerAdapterConfiguration.RELATED_DOWNLOAD_LIST -> showRelatedDownloads(model)
                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun showRelatedDownloads(preachDetailModel: PreachDetailModel) {
        // Wraps the preach downloads in a single page for the list fragment; null downloads become
        // an empty list.
        val downloadPage = CellMaterialsPage(
            CellMaterialsPageMeta(0, "", 0, 0),
            preachDetailModel.preach.downloads ?: emptyList()
        )
        val fragment = DownloadListFragment.newInstance(downloadParams, downloadPage)
        val supportFragmentManager = requireActivity().supportFragmentManager
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.preach_detail_related_download_list, fragment)
            .commit()
    }

    /**
     * Places the audio player in the page body; used when AUDIO is the only configuration.
     */
    private fun showAudioFragment(model: PreachDetailModel) {
        audioFragment = PreachDetailAudioFragment(model.preach, this)

        val supportFragmentManager = requireActivity().supportFragmentManager
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.preach_detail_audio_content, audioFragment!!)
            .commit()
    }

    /**
     * Places the audio player in the app bar when there is a stream but no video or image, and
     * gives the bar a fixed 300dp height.
     */
    private fun showAudioFragmentOnAppBar(model: PreachDetailModel) {
        audioFragment = PreachDetailAudioFragment(model.preach, this, showTopBar = false)

        val supportFragmentManager = requireActivity().supportFragmentManager
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.preach_detail_audio_content_on_app_bar, audioFragment!!)
            .commit()

        binding.appBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        binding.appBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        binding.appBar.layoutParams = binding.appBar.layoutParams.also {
            // Converts dp to pixels, for example 300dp at density 2.0 gives 600px.
            it.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics).toInt()
        }
        binding.appBarContent.gravity = Gravity.CENTER
        binding.appBar.setExpanded(true)
    }

    /**
     * Used when an image and a stream both exist: a compact player sits below a 300dp image inside
     * a 400dp app bar.
     */
    private fun showAudioWithImage(preach: Preach) {
        audioFragment = PreachDetailAudioFragment(preach, this, showTopBar = false, compactLayout = true)

        val supportFragmentManager = requireActivity().supportFragmentManager
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.preach_detail_audio_content_on_app_bar_with_image, audioFragment!!)
            .commit()

        binding.preachDetailImage.layoutParams = binding.preachDetailImage.layoutParams.also {
            it.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics).toInt()
        }

        binding.appBar.layoutParams = binding.appBar.layoutParams.also {
            it.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, resources.displayMetrics).toInt()
        }
    }

    /**
     * Marking AUDIO lets the next saveProgress read the audio player's position. The video is also
     * paused.
     */
    override fun onAudioFinished() {
        currentMedia = PreachPlayMedia.AUDIO
        pauseVideo()
    }

    fun clearAutoPlay() {
        autoPlay = false
    }

    /**
     * Tabs only switch pages, because swiping is disabled. Each tab title is the string resource
     * at the same position in titleResourceIds.
     */
    private fun showPager(model: PreachDetailModel) {
        pagerAdapter = PreachDetailPagerAdapter(
            requireActivity(),
            model.preach,
            this,
            model.pagerConfigurations,
            model.preach.downloads
        )
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout, binding.viewPager) {  tab, position ->
            val titleId = viewModel.preachDetail.value?.let { it.titleResourceIds?.get(position) } ?: 0

            tab.text = getString(titleId)
        }.attach()

        // Keeps a reference to the pager's audio fragment so updateProgress and onPlaying can
        // reach it.
        if (model.pagerConfigurations.contains(PreachDetailPagerAdapterConfiguration.AUDIO)) {
            audioFragment = pagerAdapter?.audioFragment
        }
    }

    /**
     * Header choice: a video always wins. Otherwise an image is loaded, then a stream alone goes
     * into the app bar, and with neither the title is hidden and the header shrinks to its
     * content.
     */
    private fun updateContent(model: PreachDetailModel) {
        if (model.hasVideo) {
            initYouTube(model.videoUrl!!)
        } else {
            if (model.hasImage) {
                // The second argument is true only without a stream; with a stream, the image
                // callback also adds the compact audio player.
                loadPreachImage(model.preach, !model.hasStreamUrl)
            } else if (model.hasStreamUrl) {
                hideTitle()
                showAudioFragmentOnAppBar(model)
            } else {
                hideTitle()
                resetHeaderHeight()
            }
        }
    }

    private fun showRelatedList() {
        // The related list is keyed by the same preach id as the view model.
        relatedListParams = PreachListParams(PreachListType.RELATED_LIST, viewModel.preachId)
        relatedListFragment = PreachListFragment.newInstance(relatedListParams)
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.preach_detail_related_list, relatedListFragment!!)
            .commit()
    }

    /**
     * A null or empty small groups list hides the component and skips setup.
     */
    private fun updateSmallGroups(preach: Preach) {
        if (preach.smallGroups.isNullOrEmpty()) {
            hide(binding.preachDetailSmallGroupsComponent)
            return
        }

        binding.preachDetailSmallGroupsComponent.setup(preach.smallGroups, null, null, false)
    }

    private fun updateMediaState(model: PreachDetailModel) {
        // TEXT is chosen only with no video and no stream, and only when a saved percent exists
        // and is at most 100. For example, 40.0 selects TEXT, while a null percent falls back to
        // 101.0 and leaves currentMedia untouched.
        if (!model.hasVideo && !model.hasStreamUrl && (model.preach.percent ?: 101.0) <= 100) {
            currentMedia = PreachPlayMedia.TEXT
        }
    }

    private fun showTextFragment(model: PreachDetailModel) {
        textFragment = PreachDetailTextFragment.newInstance(model.preach)

        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.preach_detail_text_fragment, textFragment!!)
            .commit()
    }

    /**
     * Hides the image header, creates the player fragment, starts asynchronous initialization and
     * adds the fragment to viewPlayer. The player itself arrives later in attachYouTubePlayer.
     */
    private fun initYouTube(url: String) {
        hideMediaViews()

        youTubeFragment = YouTubePlayerSupportFragmentX.newInstance()
        youTubeFragment?.initialize(
            "YOUR_YOUTUBE_API_KEY",
            object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationSuccess(
                    provider: YouTubePlayer.Provider?,
                    player: YouTubePlayer?,
                    wasRestored: Boolean
                ) {
                    attachYouTubePlayer(player, url, wasRestored)
                }

                override fun onInitializationFailure(
                    provider: YouTubePlayer.Provider?,
                    error: YouTubeInitializationResult?
                ) {
                    onPlayerReset()
                }
            })

        showYouTubeFragment()
    }

    private fun showYouTubeFragment() {
        // commitAllowingStateLoss keeps the add from throwing when the activity's state has
        // already been saved.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.viewPlayer, youTubeFragment!!, "")
            .commitAllowingStateLoss()
    }

    /**
     * Stores the player and wires its listeners. Playing marks VIDEO as the current media,
     * switches to the full control style and reloads the audio fragment, while pausing returns to
     * the minimal style.
     */
    private fun attachYouTubePlayer(player: YouTubePlayer?, url: String, wasRestored: Boolean) {
        youTubePlayer = player
        youTubePlayer?.setFullscreen(false)
        youTubePlayer?.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
            override fun onBuffering(p0: Boolean) {

            }

            override fun onSeekTo(p0: Int) {

            }

            override fun onPlaying() {
                currentMedia = PreachPlayMedia.VIDEO
                youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                audioFragment?.reloadData()
            }

            override fun onStopped() {

            }

            override fun onPaused() {
                youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            }
        })

        youTubePlayer?.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
            override fun onAdStarted() {

            }

            override fun onLoading() {

            }

            // On end the player leaves fullscreen and completed is set, so the next start seeks to
            // zero.
            override fun onVideoEnded() {
                youTubePlayer?.pause()
                youTubePlayer?.setFullscreen(false)
                completed = true
            }

            override fun onLoaded(p0: String?) {
                if (autoPlay) {
                    youTubePlayer?.play()
                }
            }

            override fun onVideoStarted() {
                // Seeks to the saved position on every start, then clears completed.
                viewModel.preachDetail.value?.let { model ->
                    seekToSavedPercent(model)
                    completed = false
                }
            }

            override fun onError(p0: YouTubePlayer.ErrorReason?) {

            }
        })

        // Only a new player is cued. A restored player keeps its loaded video, and cueing loads
        // without starting playback.
        if (!wasRestored) {
            youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            youTubePlayer?.cueVideo(VideoUtils.getId(url))
        }

        youTubePlayer?.setFullscreenControlFlags(8)

        // Entering fullscreen forces sensor landscape and leaving it forces portrait, which in
        // turn triggers onConfigurationChanged.
        youTubePlayer?.setOnFullscreenListener { isFullscreen ->
            if (isFullscreen) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    private fun onPlayerReset() {
    }

    /**
     * Reads the current source and stores the percent. For example, video with a 600000 ms
     * duration at 150000 ms gives 25.0, and TEXT always reports 1000 of 1000, so 100.0.
     */
    fun updateProgress() {
        if (hasMedia()) {
            when (currentMedia) {
                PreachPlayMedia.VIDEO -> {
                    durationMillis = youTubePlayer?.durationMillis
                    progressMillis = youTubePlayer?.currentTimeMillis
                }
                PreachPlayMedia.AUDIO -> {
                    durationMillis = audioFragment?.getPlayer()?.duration
                    progressMillis = audioFragment?.getPlayer()?.progress
                }
                PreachPlayMedia.TEXT -> {
                    durationMillis = 1000
                    progressMillis = 1000
                }
                null -> {
                    // do nothing, has media is already checking this...
                }
            }

            // Null or negative readings become 0 before the division.
            durationMillis = maxOf(0, durationMillis ?: 0)
            progressMillis = maxOf(0, progressMillis ?: 0)

            progressPercent = (progressMillis!!.times(100.0)) / durationMillis!!
        }
    }

    override fun onStop() {
        // Progress is saved before the video is paused and before the base class stops.
        saveProgress()
        pauseVideo()
        super.onStop()
    }

    override fun onPause() {
        pauseVideo()
        super.onPause()
    }

    /**
     * Saves only when a source is known and both duration and position are positive. A video that
     * never started, with position 0, writes nothing.
     */
    private fun saveProgress() {
        updateProgress()

        if (canSaveProgress()) {
            viewModel.updatePlayTime(durationMillis!!, progressMillis!!, currentMedia!!)
        }
    }

    private fun keepScreenOn() {
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    private fun clearKeepScreenOn() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun canSaveProgress() = hasMedia() && hasDuration() && hasProgress()

    private fun hasDuration() = (durationMillis ?: 0) > 0

    private fun hasProgress() = (progressMillis ?: 0) > 0

    private fun hasMedia() = currentMedia != null

    private fun trackScreenView() {
        // Sends a screen_view event; content_id is added only when the view model has an id.
        AnalyticsEventBuilder().apply {
            putString("screen_name", "preach_detail")
            viewModel.preachId?.let { put("content_id", it) }
        }.send(requireContext(), "screen_view")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape or undefined orientation hides the system UI and keeps the screen on; portrait
        // clears the keep-on flag. The player container is resized in both cases.
        if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            KeyboardUtils.hideSystemUi(requireActivity())
            keepScreenOn()
        } else {
            clearKeepScreenOn()
        }

        adjustPlayerLayout(newConfig)

        landscape = !landscape
    }

    /**
     * Landscape or undefined makes the player container fill its parent; portrait keeps full width
     * and sets the height to 0.
     */
    private fun adjustPlayerLayout(newConfig: Configuration) {
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED -> {
                binding.youTubeContainer.layoutParams.also {
                    it.height = MATCH_PARENT
                    it.width = MATCH_PARENT
                }
                binding.youTubeContainer.invalidate()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                binding.youTubeContainer.layoutParams.also {
                    it.height = 0
                    it.width = MATCH_PARENT
                }
                binding.youTubeContainer.invalidate()
            }
        }
    }

    private fun hideTitle() {
        hide(binding.preachDetailTitle)
    }

    /**
     * Converts the saved video percent to milliseconds from the player duration. For example, 50.0
     * of 1200000 ms seeks to 600000 ms, while 95.0 or more, or a completed video, restarts from 0.
     */
    private fun seekToSavedPercent(model: PreachDetailModel) {
        val savedPercent = model.getMediaProgress(PreachPlayMedia.VIDEO)?.percent ?: 0.0
        val savedMilliseconds = ((youTubePlayer?.durationMillis ?: 0) * (savedPercent / 100)).toInt()

        if (isFinished(savedPercent)) {
            seekToStart()
        } else {
            youTubePlayer?.seekToMillis(savedMilliseconds)
        }
    }

    private fun isFinished(savedPercent: Double): Boolean {
        return completed || savedPercent >= 95.0
    }

    private fun seekToStart() {
        youTubePlayer?.seekToMillis(0)
    }

    /**
     * Pauses only a player that exists and is playing.
     */
    private fun pauseVideo() {
        if (youTubePlayer?.isPlaying == true) {
            youTubePlayer?.pause()
        }
    }

    /**
     * Loads the image as a bitmap through Glide. Failure shows the preach title and collapses the
     * header; success derives colours from the bitmap's palette.
     */
    private fun loadPreachImage(preach: Preach, fromCallback: Boolean) {
        val image = preach.image
        if (image != null) {
            Glide.with(this)
                .asBitmap()
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.toolbar.title = preach.title
                        hideMediaViews()
                        // Returning false lets Glide carry on with its default failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Palette.from(resource!!).generate().also {
                            val color = it.vibrantSwatch
                            // Colours are taken only once, from the first image with a vibrant
                            // swatch; without one the default colours stay.
                            if (color != null && primaryColor == null && accentColor == null) {
                                primaryColor = color.rgb
                                accentColor = color.titleTextColor
                                // Without a stream the colours are applied at once. With one, the
                                // bar is expanded and the compact audio player is placed; the
                                // colours are then applied on the next onResume.
                                if (fromCallback) {
                                    applyColors()
                                } else {
                                    binding.appBar.setExpanded(true)
                                    showAudioWithImage(preach)
                                }
                            }
                        }

                        // Returning false afterwards lets Glide still set the bitmap into the
                        // image view.
                        initToolbarScroll()

                        return false
                    }

                })
                .into(binding.preachDetailImage)
        } else {
            binding.toolbar.title = preach.title
            hideMediaViews()
        }
    }

    /**
     * Hides the image and the app bar content and lets the app bar wrap the toolbar.
     */
    private fun hideMediaViews() {
        binding.preachDetailImage.visibility = View.GONE
        binding.appBarContent.visibility = View.GONE
        binding.appBar.layoutParams.height = WRAP_CONTENT
    }

    private fun initToolbarScroll() {
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                // State 1 shows the preach title in the toolbar, and every other state clears it.
                if (state == 1) {
                    binding.toolbar.title = viewModel.preachDetail.value?.title
                } else {
                    binding.toolbar.title = ""
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Reapplies stored colours each time the screen returns, after the image has supplied
        // them.
        applyColors()

        trackScreenView()
    }

    /**
     * Does nothing until both colours exist. The accent alpha is forced to 255 so titles and icons
     * are opaque, and the navigation icon must already be set, which the home-as-up setting
     * provides.
     */
    private fun applyColors() {
        val primary = primaryColor
        val accent = accentColor
        if (primary != null && accent != null) {
            binding.collapsingToolbar.setContentScrimColor(primary)
            binding.appBar.setBackgroundColor(primary)

            val color = ColorUtils.setAlphaComponent(accent, 255)
            binding.toolbar.setTitleTextColor(color)
            binding.collapsingToolbar.setCollapsedTitleTextColor(color)

            binding.toolbar.navigationIcon = TintedDrawables.tint(binding.toolbar.navigationIcon!!, color)

            binding.appBarContent.setBackgroundColor(primary)
            binding.appBarContent.visibility = View.VISIBLE
            binding.preachDetailImage.visibility = View.VISIBLE
            binding.appBar.setExpanded(true)

            tintShareIcon(color)
        }
    }

    private fun tintShareIcon(color: Int) {
        val menuItem = binding.toolbar.menu.findItem(R.id.action_share)
        // Icon tint lists need API 26, so older devices keep the default share icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.iconTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Lets the app bar shrink to its content when there is neither media nor an image.
     */
    private fun resetHeaderHeight() {
        binding.appBar.layoutParams = binding.appBar.layoutParams.also {
            it.height = WRAP_CONTENT
        }
    }

    private fun observeShare() {
        // On success the share payload is launched with the preach title, or an empty text when no
        // preach is loaded. On error a snackbar is shown, and other statuses are ignored.
        viewModel.shareResult.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val shareContent = resource.data as ShareContent
                    val shareText = (viewModel.preachResponse.value?.data as? Preach)?.title ?: ""

                    ShareLauncher(requireContext(), shareContent).share(shareText)
                }
                Status.ERROR -> {
                    MessageHelper.showSnackbar(requireContext(), binding.root, R.string.share_error)
                }
                else -> {

                }
            }
        }
    }

    private fun initMenu() {
        // The provider is registered on the activity. Choosing share calls viewModel.share, whose
        // outcome arrives in observeShare.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                this@PreachDetailFragment.menu = menu
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_preach_detail, menu)
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.action_share -> {
                        viewModel.share()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        })
    }

    private fun setShareVisible(canShare: Boolean) {
        // Does nothing while the menu has not yet been prepared.
        menu?.findItem(R.id.action_share)?.isVisible = canShare
    }

    companion object {
        /**
         * Stores the id under "preach_id", the key the view model delegate reads.
         */
        fun newInstance(preachId: Int): PreachDetailFragment {
            val args = Bundle()

            args.putInt("preach_id", preachId)

            val fragment = PreachDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
