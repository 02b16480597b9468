/*
 * Shows download folders in a three-column grid, using a view model that Koin shares with the host
 * activity. onCreateView binds the view model and this fragment to the layout. When arguments are
 * present, it turns on selection and pushes the passed folder list into the view model.
 * onViewCreated then builds the adapter, which reads the selection flag once, so the flag must be
 * set before setupRecyclerView runs.
 */
package br.com.velrerix.presentation.download.fragments.folder_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.lagoinha.R
import app.ui.download.DownloadFolderAdapter
import app.ui.download.DownloadFolderViewModel
import br.com.velrerix.databinding.DownloadFolderListFragmentBinding as ShortcutTypeAdapter
import decoration.GridSpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DownloadFolderListFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of that activity get the same instance and its
     * folder state.
     */
    private val viewModel by sharedViewModel<DownloadFolderViewModel>()

    private lateinit var binding: ShortcutTypeAdapter

    private var adapter: DownloadFolderAdapter? = null

    /**
     * Becomes true only when arguments were supplied.
     */
    private var selectionEnabled = false

    /**
     * If this runs before setupRecyclerView, the adapter is still null and only the view model
     * call takes effect.
     */
    fun clearSelection() {
        adapter?.showRemainingItems()
        viewModel.hideShowMore()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShortcutTypeAdapter.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.fragment = this

        arguments?.let {
            val foldersList = it.getSerializable(DOWNLOAD_FOLDER_LIST_ARGUMENT_KEY) as List<DownloadFolder>

            selectionEnabled = true
            viewModel.updateFolders(foldersList)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = DownloadFolderAdapter(
            selectionEnabled,
        )

        binding.includeRecyclerView.recyclerView.apply {
            layoutManager =
                GridLayoutManager(binding.root.context, 3, GridLayoutManager.VERTICAL, false)
            // Inside apply, a bare adapter would mean RecyclerView.adapter, so the fragment's
            // property needs the qualified this.
            adapter = this@DownloadFolderListFragment.adapter
            resources.getDimension(R.dimen.padding_or_margin_small).toInt().let {
                // The span count of 3 matches the GridLayoutManager's three columns.
                addItemDecoration(GridSpacingItemDecoration(3, it, false))
            }
        }
    }

    companion object {
        const val DOWNLOAD_FOLDER_LIST_ARGUMENT_KEY = "DOWNLOAD_FOLDER_LIST"
    }
}
