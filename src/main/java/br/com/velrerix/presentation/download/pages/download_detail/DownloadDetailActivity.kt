/*
 * Shows the details of one download and lets the user open, download or share it. The download id
 * comes from an "id" query parameter on the launch URI, or else from the launch extra, and is
 * passed to the view model. The activity then renders the view model's LiveData: the detail model
 * fills the header image, title, related list and small-group tags, and the header bitmap's colors
 * theme the toolbar. Tapping download calls startDownload, which asks the view model to count the
 * download; the counted result either hands the file to DownloadFileManagement or opens its URI in
 * another app. Sharing works the same way through shareResponse.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import appbar.AppBarStateChangeListener
import analytics.AnalyticsEventBuilder
import br.com.velrerix.databinding.DownloadDetailActivityBinding
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareLauncher
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagementListener
import br.com.velrerix.lagoinha.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import viewbinding.viewBinding
import utils.MessageHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import resource.Resource

class DownloadDetailActivity : BaseColoredStatusBarActivity(), DownloadDetailListener, DownloadFileManagementListener {

    private val binding by viewBinding<DownloadDetailActivityBinding>(
        R.layout.download_detail_activity
    )

    /**
     * The deep-link id wins over the extra. If neither is present, the id is 0.
     */
    private val viewModel by viewModel<DownloadDetailViewModel> {
        parametersOf(
            parseDownloadId() ?: intent.getIntExtra(EXTRA_DOWNLOAD_ID, 0),
            this@DownloadDetailActivity
        )
    }

    /**
     * Assigned in initFileManagement, which onCreate calls before the observers. A model delivered
     * at once by LiveData reads this field, and reading it before assignment throws.
     */
    private lateinit var downloadFileManagement: DownloadFileManagement

    /**
     * Both colors stay null until the first themed header load. Once set, they block later loads
     * from theming again.
     */
    private var primaryColor: Int? = null
    private var titleColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setupToolbar()
        initFileManagement()
        observeDetailModel()
        observeDownload()
        observeShare()
    }

    /**
     * Declared below onCreate but set up at construction, so it is ready before any model arrives.
     */
    private val relatedListParams =
        DownloadListParams(
            type = DownloadListType.RELATED_LIST,
            from = DownloadListFrom.RECEIVE
        )

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                viewModel.share()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen_view event each time the screen comes back to the foreground, not just on
        // first open.
        trackScreenView()
    }

    private fun initFileManagement() {
        // This activity fills the first two arguments. It implements
        // DownloadFileManagementListener, whose onDownloadComplete and onDownloadDeleted callbacks
        // are defined below.
        downloadFileManagement = DownloadFileManagement(this, this, "/Downloads/")
    }

    private fun observeDetailModel() {
        // The header stays hidden and collapsed until applyThemeColors shows and expands it.
        // collapseHeader removes it instead when there is no usable image.
        binding.headerImage.visibility = View.INVISIBLE
        binding.appBar.setExpanded(false)
        viewModel.downloadModel.observe(this) { model -> onDetailModelChanged(model) }
    }

    private fun observeDownload() {
        viewModel.countDownloadResponse.observe(this) { download -> onDownloadResult(download) }
    }

    private fun observeShare() {
        viewModel.shareResponse.observe(this) { result -> onShareContentResult(result) }
    }

    private fun onDetailModelChanged(model: DownloadDetailModel?) {
        // A null model is ignored and the current views are left as they are.
        model?.let {
            loadHeaderImage(model.download)
            updateTitle(model.download)
            setupRelatedDownloads(model.download.moreDownloads)

            // The file manager is attached again for each new model, so the model can reflect the
            // local file state.
            model.setFileManagement(downloadFileManagement)
            bindSmallGroups(model.download)
        }
    }

    private fun collapseHeader() {
        binding.headerImage.visibility = View.GONE
        binding.titleBar.visibility = View.GONE
        // With the image and title bar gone, a wrap-content height shrinks the app bar down to the
        // toolbar.
        binding.appBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun loadHeaderImage(download: Download) {
        if (download.image != null) {
            Glide.with(this)
                .asBitmap()
                .load(download.image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load falls back to a plain title and no header. Returning false
                        // lets Glide go on with its own failure handling on the target.
                        title = download.title
                        collapseHeader()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val palette = Palette.from(resource!!).generate()
                        val swatch = palette.vibrantSwatch
                        // Theming happens only when a vibrant swatch exists and no colors were set
                        // before. If there is no swatch, the header stays invisible and collapsed.
                        if (swatch != null && primaryColor == null && titleColor == null) {
                            // A main color on the download overrides the swatch for the
                            // background, but the title color always comes from the swatch.
                            primaryColor = download.mainColor?.color ?: swatch.rgb
                            titleColor = swatch.titleTextColor
                            applyThemeColors()
                        }
                        addAppBarOffsetListener()
                        return false
                    }
                })
                .into(binding.headerImage)
        } else {
            title = download.title
            collapseHeader()
        }
    }

    private fun updateTitle(download: Download) {
        title = download.title
    }

    /**
     * Only SUCCESS is handled; loading and error results do nothing here.
     */
    private fun onDownloadResult(resource: Resource<Download>) {
        if (resource.status == Status.SUCCESS) {
            resource.data?.let { download ->
                // limit exceeded
                if (download.isSubscriptionLimited) {
                    // Refreshes the model's file state, then shows the limit dialog for this
                    // download.
                    onDownloadDeleted()
                    DownloadLimitFragment.create(download, this).apply {
                        setDownload(download)
                    }.show(supportFragmentManager, null)
                }
                // open download
                download.file?.let {
                    // The branch depends on the type of the download held in downloadResponse, not
                    // on the counted result. If that value is missing or not a Download, the safe
                    // cast gives null and the URI branch runs.
                    val handledResource = (viewModel.downloadResponse.value?.data as? Download)
                    if (handledResource?.downloadType == DownloadType.FILE) {
                        downloadFileManagement.download(download.file)
                    } else {
                        requireNotNull(download.file.uri).let { uri ->
                            val finalUri = if (URLUtil.isNetworkUrl(uri)) {
                                uri
                            } else {
                                "https://$uri"
                            }
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUri)))
                        }
                    }
                }
            }
        }
    }

    private fun onShareContentResult(resource: Resource<ShareContent>) {
        if (resource.status == Status.SUCCESS) {
            val shareContent = resource.data as ShareContent
            val shareLauncher = ShareLauncher(this, shareContent)
            // Shares with an empty title when no download is loaded yet.
            val downloadTitle = (viewModel.downloadResponse.value?.data as? Download)?.title ?: ""
            shareLauncher.shareWithTitle(downloadTitle)
        } else if (resource.status == Status.ERROR) {
            // Only ERROR shows a message; other non-success states are ignored.
            MessageHelper.showMessage(this, binding.root, R.string.share_error)
        }
    }

    private fun trackScreenView() {
        AnalyticsEventBuilder().apply {
            setParam("screen_name", "download_detail")
            setId("content_id", viewModel.downloadId)
        }.send(this, "screen_view")
    }

    private fun showRelatedDownloads(downloads: List<Download>) {
        // The related items are already in memory, so they are wrapped in one CellMaterialsPage
        // with zeroed meta fields.
        val downloadList = CellMaterialsPage(
            meta = CellMaterialsPageMeta(0, "", 0, 0),
            items = downloads
        )
        val fragment = DownloadListFragment.newInstance(relatedListParams, downloadList)
        // replace swaps in a fresh fragment on each model emission instead of stacking them.
        supportFragmentManager.beginTransaction()
            .replace(R.id.download_related_fragment, fragment)
            .commit()
    }

    private fun setupRelatedDownloads(downloads: List<Download>?) {
        // A null or empty list leaves the container as it is.
        if (!downloads.isNullOrEmpty()) {
            showRelatedDownloads(downloads)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This generic title shows until the model supplies the download title.
        title = getString(R.string.download_home_toolbar_title)
    }

    private fun parseDownloadId(): Int? {
        return try {
            // Any failure gives null: no data URI, no id parameter, or a value that is not a
            // number. For example "?id=42" gives 42 and "?id=abc" gives null.
            val index = intent.data!!.getQueryParameter("id")!!.toInt()
            index
        } catch (ex: Exception) {
            null
        }
    }

    private fun addAppBarOffsetListener() {
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                // The download title is shown only in state 1
                title = if (state == 1) {
                    // Null when no model has arrived yet.
                    viewModel.downloadModel.value?.title
                } else {
                    ""
                }
            }
        })
    }

    private fun applyThemeColors() {
        val targetTitleColor = titleColor
        val targetPrimaryColor = primaryColor
        // Both colors are needed, so the header is never half-themed.
        if (targetTitleColor == null || targetPrimaryColor == null) return
        binding.apply {
            collapsingToolbar.setContentScrimColor(targetPrimaryColor)
            appBar.setBackgroundColor(targetPrimaryColor)
            // Swatch title colors can carry partial alpha, and 255 makes them fully opaque.
            val titleColor = ColorUtils.setAlphaComponent(targetTitleColor, 255)
            toolbar.setTitleTextColor(titleColor)
            collapsingToolbar.setCollapsedTitleTextColor(titleColor)
            // Needs the up icon enabled in setupToolbar; without a navigation icon this throws.
            val drawable = toolbar.navigationIcon!!
            drawable.setColorFilter(titleColor, PorterDuff.Mode.MULTIPLY)
            toolbar.navigationIcon = drawable
            titleBar.setBackgroundColor(targetPrimaryColor)
            titleBar.visibility = View.VISIBLE
            headerImage.visibility = View.VISIBLE
            appBar.setExpanded(true)
        }
    }

    /**
     * Lets the model pick up the finished file's new state.
     */
    override fun onDownloadComplete() {
        viewModel.downloadModel.value?.setFileManagement(downloadFileManagement)
    }

    /**
     * Returns true when a new counted download starts. For an already downloaded file, it returns
     * whatever the file manager's download returns. Every other path returns false.
     */
    override fun startDownload(download: Download): Boolean {
        // With no file name, a FILE download cannot go ahead and shows an error. Other types are
        // counted, and onDownloadResult then opens their URI.
        return if (download.fileName == null) {
            if (download.downloadType == DownloadType.FILE) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.download_error_no_download_file),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                viewModel.countDownload()
            }
            false
        } else {
            when (download.fileName.downloadStatus) {
                DownloadStatus.AVAILABLE_TO_DOWNLOAD -> {
                    // isDownloading is checked on the class, not on this instance, so a download
                    // already running anywhere blocks a new one.
                    if (!DownloadFileManagement.isDownloading()) {
                        viewModel.countDownload()
                        true
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.download_error_one_download_at_time),
                            Toast.LENGTH_SHORT
                        ).show()
                        false
                    }
                }

                DownloadStatus.ALREADY_DOWNLOADED -> {
                    downloadFileManagement.download(download.fileName)
                }

                else -> false
            }
        }
    }

    override fun onDownloadDeleted() {
        viewModel.downloadModel.value?.setFileManagement(downloadFileManagement)
    }

    /**
     * Always finishes with RESULT_OK for the caller that launched this screen through start,
     * without calling super.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    private fun bindSmallGroups(download: Download) {
        val smallGroupsList = download.smallGroups
        val componentView = binding.downloadDetailSmallGroupsComponent
        // A null or empty list hides the tag component entirely.
        if (smallGroupsList.isNullOrEmpty()) {
            componentView.hide()
        } else {
            componentView.setup(download.smallGroups, null, null, false)
        }
    }

    companion object Launcher {
        private const val EXTRA_DOWNLOAD_ID = "download_id"
        private const val RC_DOWNLOAD_DETAIL = 15168

        /**
         * Opens the detail screen for a result, so the caller receives RESULT_OK when the user
         * backs out.
         */
        fun start(activity: Activity, downloadId: Int) {
            val options = Intent(activity, DownloadDetailActivity::class.java).apply {
                this.putExtra(EXTRA_DOWNLOAD_ID, downloadId)
            }
            activity.startActivityForResult(options, RC_DOWNLOAD_DETAIL)
        }
    }
}
