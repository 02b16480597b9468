/*
 * Shows a paged list of downloads in a RecyclerView and turns a tap on an item into a file
 * download, a browser link or a detail screen. Items passed in the arguments are pushed into the
 * view model, and the view model's LiveData then drives the adapter's pages, the footer spinner
 * and the full-list loading state. A download request goes through the view model's count call,
 * and its result in onFileResult decides whether to show the limit dialog, hand the file to
 * DownloadFileManagement or open the link with ACTION_VIEW. onViewCreated must build
 * DownloadFileManagement before setupList, because the adapter takes it in its constructor.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeNavigator
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagementListener
import br.com.velrerix.databinding.DownloadHomeBinding
import br.com.velrerix.databinding.DownloadListBinding
import l9.EventHighlightedListener
import extensions.addOnScrollEndListener
import paging.CellMaterialsPage
import paging.CellMaterialsPageMeta
import paging.hasNextPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resource.Resource

/**
 * Callbacks from its adapter and from its DownloadFileManagement land here, because the fragment
 * is passed to both as their listener.
 */
class DownloadListFragment :
    Fragment(),
    DownloadListModelListener,
    DownloadFileManagementListener,
    EventHighlightedListener {

    private lateinit var binding: DownloadListBinding

    private var adapter: DownloadListAdapter? = null

    /**
     * Reads the params under the same key that newInstance writes. With no arguments, null is
     * passed to the view model's parameters.
     */
    val viewModel by viewModel<DownloadListViewModel> {
        parametersOf(arguments?.getSerializable("br.com.velrerix.presentation.download.fragments.download_list.params"))
    }

    private var parentListener: DownloadHomeBinding? = null
    private var homeListener: DownloadHomeNavigator? = null

    /**
     * Assigned only in initFileManagement during onViewCreated. onFileResult's error branch,
     * onDownloadDeleted and the adapter setup touch it, so using them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var downloadFileManagement: DownloadFileManagement

    /**
     * Replayed into the view model once in onAttach and then cleared.
     */
    private var pendingDownloads: CellMaterialsPage<Download>? = null

    /**
     * Cached so the same dialog instance is reused for later limited results instead of creating a
     * new one each time.
     */
    private var limitFragment: DownloadLimitFragment? = null

    /**
     * selectedDownload and model hold the item whose download was last requested. model is used to
     * refresh that row's status after completion, deletion or error.
     */
    private var selectedDownload: Download? = null
    private var model: DownloadListModel? = null

    companion object {
        /**
         * Only the page's items go into the bundle, so the page meta is dropped. onCreateView
         * rebuilds a page around the items with zeroed meta.
         */
        fun newInstance(
            downloadListParams: DownloadListParams,
            downloads: CellMaterialsPage<Download>? = null,
        ): DownloadListFragment {
            val fragment = DownloadListFragment()
            fragment.arguments = bundleOf(
                "br.com.velrerix.presentation.download.fragments.download_list.params" to downloadListParams,
                "br.com.velrerix.presentation.download.fragments.download_list.downloads" to downloads?.items,
            )
            return fragment
        }
    }

    fun observeDownloads() {
        // Uses viewLifecycleOwner, so this must run only after the view exists, as it does from
        // onViewCreated.
        viewModel.downloadCountResponse.observe(viewLifecycleOwner) { onFileResult(it) }
    }

    /**
     * Handles the result of viewModel.countDownload, started by startDdownload. LOADING and the
     * other statuses are ignored.
     */
    private fun onFileResult(resource: Resource<Download>) {
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let { download ->
                    if (download.isSubscriptionLimited) {
                        onDownloadDeleted()
                        // The dialog is created once and shown only if it is not already among the
                        // child fragments, which keeps repeated results from adding it twice.
                        if (limitFragment == null) {
                            limitFragment = DownloadLimitFragment.create(download, this)
                        }
                        if (!childFragmentManager.fragments.contains(limitFragment)) {
                            limitFragment?.setDownload(download)
                            limitFragment?.show(childFragmentManager, null)
                        }
                    }

                    download.file?.let {
                        // The branch follows the type of the returned download.
                        if (download.downloadType == DownloadType.FILE) {
                            downloadFileManagement.download(it)
                        } else {
                            var uri = requireNotNull(it.uri)
                            uri = if (URLUtil.isNetworkUrl(uri)) uri else "https://$uri"
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                        }
                    }
                }
            }
            Status.ERROR -> {
                // Refreshes the stored row from the file manager and shows a toast. If no download
                // was started, model is null and only the toast appears.
                model?.updateDownloadStatus(downloadFileManagement)
                Toast.makeText(context, R.string.download_list_open_file_error, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    private fun onPagingResult(rankings: CellMaterialsPage<Download>?) {
        // A null page is ignored, and the adapter gets each non-null page through onPageLoaded.
        rankings?.let { adapter?.onPageLoaded(it) }
    }

    private fun onBottomLoading(showBottomLoading: Boolean) {
        if (showBottomLoading) {
            adapter?.showBottomLoading()
        } else {
            adapter?.hideBottomLoading()
        }
    }

    /**
     * On LOADING with rows already present, only the footer spinner shows; with no rows, the whole
     * list shows its loading view. If the adapter is not yet built, LOADING does nothing.
     * EMPTY_RESPONSE, ERROR and SUCCESS all hide both indicators.
     */
    private fun onListState(rankingResource: Resource<CellMaterialsPage<Download>?>) {
        when (rankingResource.status) {
            Status.LOADING -> {
                adapter?.run {
                    when {
                        itemCount > 0 -> showBottomLoading()
                        else -> binding.listView.showLoading()
                    }
                }
            }
            Status.EMPTY_RESPONSE -> {
                binding.listView.hideLoading()
                adapter?.hideBottomLoading()
            }
            Status.ERROR -> {
                binding.listView.hideLoading()
                adapter?.hideBottomLoading()
            }
            Status.SUCCESS -> {
                binding.listView.hideLoading()
                adapter?.hideBottomLoading()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DownloadListBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Always pushes one page from the downloads argument, even an empty one when the key is
        // missing or is not a list, because the cast is unchecked and falls back to listOf().
        arguments?.let {
            val downloads =
                it.getSerializable("br.com.velrerix.presentation.download.fragments.download_list.downloads") as? List<Download>
            addPendingDownloads(CellMaterialsPage(CellMaterialsPageMeta(0, null, 0, 0), downloads ?: listOf()))

            (it.getSerializable("FIRST_PAGING_ITEMS") as? List<Download>)?.also { firstPagingItems ->
                val firstPage = CellMaterialsPage(
                    CellMaterialsPageMeta(15, "next", 0, 0),
                    firstPagingItems
                )
                addPendingDownloads(firstPage)
            }
        }

        return binding.root
    }

    override fun getActivityFragmentManager(): FragmentManager {
        return requireActivity().supportFragmentManager
    }

    fun clearAdapter() {
        adapter?.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so any pending page reaches the view model before the
        // argument pages do.
        pendingDownloads?.let {
            addPendingDownloads(it)
            pendingDownloads = null
        }
    }

    fun getViewModelForBinding(): DownloadListViewModel {
        return viewModel
    }

    fun setParentBinding(parentBinding: DownloadHomeBinding?) {
        this.parentListener = parentBinding
    }

    fun setHomeNavigator(navigator: DownloadHomeNavigator?) {
        this.homeListener = navigator
    }

    override fun onResume() {
        super.onResume()
        // Asks for a new layout pass of the whole list view each time the fragment resumes.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupList needs downloadFileManagement, and bindViewModel and
        // observeDownloads both need the view to exist.
        initFileManagement()

        setupList()
        bindViewModel()

        observeDownloads()
        homeListener?.showError()
        homeListener?.hideError()
    }

    /**
     * Loads more only when the pagination state says a next page exists and the last list response
     * was SUCCESS. Scrolling to the end while a load is running or after an error does nothing,
     * and so do null LiveData values.
     */
    fun loadNextPageIfNeeded() {
        viewModel.paginationStateLiveData.value?.let { pagingState ->
            if (pagingState.hasNextPage) {
                viewModel.downloadListResponse.value?.let {
                    if (it.status != Status.SUCCESS) return
                    viewModel.loadMore()
                }
            }
        }
    }

    fun addPendingDownloads(downloadCellMaterialsPage: CellMaterialsPage<Download>) {
        viewModel.updateDownloadList(downloadCellMaterialsPage)
    }

    fun initFileManagement() {
        downloadFileManagement = DownloadFileManagement(requireActivity(), this, "/Downloads/")
    }

    fun bindViewModel() {
        // Does nothing unless setParentBinding was called before onViewCreated.
        parentListener?.viewModel = getViewModelForBinding()
    }

    fun setupList() {
        // The adapter gets the fragment as its listener and the file manager, plus whether the
        // params ask for the resumed item. Null params mean false.
        adapter = DownloadListAdapter(
            this,
            downloadFileManagement,
            viewModel.params?.showResumedItem() ?: false
        )

        // The scroll-end listener added here stays attached, while the layout manager set here is
        // replaced just below.
        binding.listView.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@DownloadListFragment.adapter
            addOnScrollEndListener {
                loadNextPageIfNeeded()
            }
        }

        // The final orientation depends on the list params
        when (viewModel.params?.isVerticalList) {
            true -> {
                binding.listView.recyclerView.apply {
                    layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                    adapter = this@DownloadListFragment.adapter
                }
            }
            else -> {
                // Null params also land here, so the list becomes horizontal unless isVerticalList
                // is true.
                binding.listView.recyclerView.apply {
                    layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = this@DownloadListFragment.adapter
                }
            }
        }

        viewModel.downloadListLiveData.observe(viewLifecycleOwner) {
            onPagingResult(it)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            onBottomLoading(it)
        }

        viewModel.downloadListResponse.observe(viewLifecycleOwner) {
            onListState(it)
        }
    }

    override fun openDownload(download: Download) {

        selectedDownload = download

        // An item without an id shows a toast instead of opening the detail screen.
        if (download.id != null)
            DownloadDetailActivity.Launcher.start(
                requireActivity(),
                download.id!!
            )
        else
            Toast.makeText(context, R.string.download_list_view_detail_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Allows only one download at a time, checked through DownloadFileManagement's static state.
     * Returns true only when the count request was sent, and the actual transfer starts later in
     * onFileResult. A null id is sent as 0.
     */
    fun startDdownload(download: Download, model: DownloadListModel): Boolean {
        var isNewDownload = false
        if (!DownloadFileManagement.isDownloading()) {
            isNewDownload = true
            selectedDownload = download
            this.model = model
            viewModel.countDownload(download.id ?: 0)
        } else
            Toast.makeText(
                requireActivity().applicationContext, getString(R.string.download_error_one_download_at_time),
                Toast.LENGTH_SHORT
            ).show()

        return isNewDownload
    }

    /**
     * Decides from the file name's status. AVAILABLE_TO_DOWNLOAD goes through the count request,
     * ALREADY_DOWNLOADED returns the file manager's own download result, and any other status
     * returns false.
     */
    override fun onWillStartDownload(download: Download, model: DownloadListModel): Boolean {
        download.fileName?.let {
            when (it.downloadStatus) {
                DownloadStatus.AVAILABLE_TO_DOWNLOAD -> {
                    return startDdownload(download, model)
                }
                DownloadStatus.ALREADY_DOWNLOADED -> {
                    return downloadFileManagement.download(it)
                }
                else -> {
                }
            }
        } ?: run {
            // With no file name, a FILE-type item shows a toast and returns false, while any other
            // type still goes through the count request.
            if (download.downloadType == DownloadType.FILE)
                Toast.makeText(
                    requireActivity().applicationContext, getString(R.string.download_error_no_download_file),
                    Toast.LENGTH_SHORT
                ).show()
            else
                return startDdownload(download, model)
        }

        return false
    }

    /**
     * onDownloadDeleted and onDownloadComplete both only refresh the stored row. They do nothing
     * until startDdownload has stored a model.
     */
    override fun onDownloadDeleted() {
        model?.updateDownloadStatus(downloadFileManagement)
    }

    override fun onDownloadComplete() {
        model?.updateDownloadStatus(downloadFileManagement)
    }

    override val eventHighlightedListener: EventHighlightedListener get() = this

    fun retryDownload() {
        // Sends the last selected item back to the adapter so its row is rebuilt against the file
        // manager's current state.
        selectedDownload?.let { adapter?.updateDownload(it, downloadFileManagement) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code is not checked, so any child activity returning RESULT_OK triggers a
        // retry of the selected item.
        if (resultCode == Activity.RESULT_OK)
            retryDownload()
    }
}
