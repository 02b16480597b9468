/*
 * Shows the download home, or one folder when the arguments carry a folder id, by hosting a file
 * list fragment and a folder list fragment. onCreateView reads the arguments that pick the folder,
 * title and up button, then starts the shared view model's fetch. onViewCreated then builds the
 * list fragment and observes the view model's state; the list params depend on folderId, so this
 * order matters. On a SUCCESS state the files go into the list fragment's arguments, and both
 * child fragments are added once to the activity's fragment manager. The list fragment is given
 * this fragment as its DownloadHomeNavigator, whose showError and hideError wire the category bar.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.components.CategoryItem
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.folder_list.DownloadFolderListFragment
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.presentation.home.pro.HomeTab
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.DownloadHomeBinding
import paging.CellMaterialsPage
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import base.BaseFragment
import resource.Resource

open class DownloadHomeFragment :
    BaseFragment(),
    HomeTab,
    DownloadHomeNavigator {

    /**
     * sharedViewModel scopes this view model to the host activity, so fragments of the same
     * activity share its state.
     */
    private val viewModel: DownloadHomeViewModel by sharedViewModel()

    lateinit var binding: DownloadHomeBinding
    /**
     * Built in setupListFragment only when there is no saved state, so it stays null after
     * recreation and the ?. calls below then do nothing.
     */
    private var listFragment: DownloadListFragment? = null
    /**
     * Null means the home root; a stored id of 0 is treated the same as a missing one.
     */
    private var folderId: Int? = null
    /**
     * Passed to search and to list refetches so both stay within the current folder; it is empty
     * when no path is given.
     */
    private var folderPath: String = ""
    private var folderName: String = ""
    private var homeUpEnabled: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DownloadHomeBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.viewModel = viewModel

        setHasOptionsMenu(true)

        arguments?.let {
            // getInt returns 0 for a missing key, so takeIf turns a missing or zero id into null;
            // for example 42 stays 42 and 0 becomes null.
            folderId =
                it.getInt("DOWNLOAD_FOLDER_CONTENT_ID", 0).takeIf { id -> id != 0 }
            folderPath = it.getString("DOWNLOAD_FOLDER_PATH", "")
            folderName = it.getString("DOWNLOAD_FOLDER_NAME", "")
            homeUpEnabled = it.getBoolean("br.com.velrerix.home_up_enabled_bundle_arg", false)
        }

        // LiveData hands its latest value to a new observer, so a result arriving before
        // onViewCreated still reaches handleState.
        viewModel.fetchData(folderId)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // Opens search scoped to the current folder path; at home the empty path is passed as
            // is.
            val intent = Intent(context, DownloadSearchActivity::class.java)
            intent.putExtra("DOWNLOAD_FOLDER_PATH", folderPath)
            requireContext().startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_downloads_home_search, menu)
        // This callback only runs because setHasOptionsMenu(true) is called in onCreateView.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Skipped on recreation, so neither the list fragment nor the state observer is set up
        // again then.
        if (savedInstanceState == null) {
            setupListFragment()
        }
    }

    override fun onTabShown() {}

    private fun setupToolbar() {
        // The cast requires an AppCompatActivity host; the up arrow follows the home_up_enabled
        // argument.
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(binding.toolbarDefault.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(homeUpEnabled)
        }
        requireActivity().title = getTitle()
    }

    /**
     * Uses the folder name when one was given, otherwise the generic download title.
     */
    override fun getTitle() = folderName.ifEmpty { getString(R.string.option_download) }

    override fun getToolbar(): Toolbar = binding.toolbarDefault.toolbar

    private fun setupListFragment() {
        val folderIdLocal = folderId

        // With a folder id the list is created in GET mode for that folder; otherwise it is
        // created in RECEIVE mode without an id.
        listFragment = if (folderIdLocal != null && folderIdLocal != 0) {
            DownloadListFragment.newInstance(
                DownloadListParams(
                    type = DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                    from = DownloadListFrom.GET,
                    hasFolder = true,
                    folderId = folderIdLocal
                )
            )
        } else {
            DownloadListFragment.newInstance(
                DownloadListParams(
                    type = DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                    from = DownloadListFrom.RECEIVE,
                    hasFolder = true
                )
            )
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun handleState(resource: Resource<*>) {
        val downloadFolderContent: DownloadFolderContent

        when (resource.status) {
            Status.SUCCESS -> {
                // The cast expects SUCCESS to carry DownloadFolderContent; any other data type
                // throws ClassCastException.
                downloadFolderContent = resource.data as DownloadFolderContent

                val fm = requireActivity().supportFragmentManager

                // Checked on every SUCCESS so repeated states do not add the list twice; the
                // fetched files go into its arguments as FIRST_PAGING_ITEMS before the add.
                if (fm.findFragmentById(R.id.download_home_list_fragment) == null) {
                    listFragment?.let {
                        it.requireArguments().putAll(bundleOf(
                            "FIRST_PAGING_ITEMS" to downloadFolderContent.files
                        ))
                    }

                    fm.beginTransaction()
                        .add(R.id.download_home_list_fragment, listFragment!!)
                        .commit()
                }

                // Same once-only add for the folder list, created by class with the folders in its
                // arguments.
                if (fm.findFragmentById(R.id.download_home_folders_fragment) == null) {
                    fm.beginTransaction()
                        .add(
                            R.id.download_home_folders_fragment,
                            DownloadFolderListFragment::class.java,
                            bundleOf("DOWNLOAD_FOLDER_LIST" to downloadFolderContent.folders)
                        )
                        .commit()
                }

                // Re-sent on every SUCCESS so the list fragment holds this binding and navigator
                // after each state.
                listFragment?.setParentBinding(binding)
                listFragment?.setHomeNavigator(this)

                // Loading is shown when files came back and hidden when there are none.
                if (downloadFolderContent.files.isNotEmpty()) {
                    viewModel.showLoading()
                } else {
                    viewModel.hideLoading()
                }
            }
            // Other statuses leave the screen as it is.
            Status.LOADING -> Unit
            Status.ERROR -> Unit
            Status.EMPTY_RESPONSE -> Unit
        }
    }

    override fun showError() {
        // Id 0 is the "all" entry; hideError treats id 0 as clearing the category filter.
        val defaultCategory = CategoryItem(0, null, R.string.news_list_filter_all)

        // Observes the list fragment's category pages; nothing is observed while the list fragment
        // is null.
        listFragment?.viewModel?.categoryList?.observe(viewLifecycleOwner) {
            showCategories(defaultCategory, it)
        }
    }

    private fun showCategories(defaultCategory: CategoryItem, page: CellMaterialsPage<DownloadCategory>?) {
        // A null page is ignored, and an empty page only hides loading.
        page?.let {
            if (it.items.isNotEmpty()) {
                // The default entry is passed on its own first, then the categories mapped from
                // the page.
                binding.downloadListCategories.setCategories(listOf(defaultCategory))
                binding.downloadListCategories.setCategories(it.items.map { category -> CategoryItem(category.id, category.title) })
            } else {
                viewModel.hideLoading()
            }
        }
    }

    override fun hideError() {
        // Each click stores the category id as the next cursor and clears the list before
        // refetching.
        binding.downloadListCategories.setOnClickListener { categoryType ->
            viewModel.setNextCursor(categoryType.id)

            listFragment?.clearAdapter()

            // Id 0 refetches without a category and shows folders; any other id filters by that
            // category within folderPath and hides folders.
            if (categoryType.id == 0L) {
                listFragment?.viewModel?.fetchData(null, null, folderPath)
                viewModel.showFolders()
            } else {
                listFragment?.viewModel?.fetchData(null, categoryType.id, folderPath)
                viewModel.hideFolders()
            }
        }
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun handleBackPress(): Boolean = false
}
