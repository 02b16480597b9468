/*
 * Lets the user pick a subscription plan for a Download, shows how much of that plan's download
 * limit is used, and starts the download on request. The Download comes from the "DOWNLOAD"
 * argument or from setDownload and is passed to the shared DownloadLimitViewModel. The plan radio
 * buttons feed selectPlan. requestDownload raises a flag and asks the view model to count the
 * download. The state observer acts only while that flag is set, then either hands the file to
 * DownloadFileManagement or opens its URI in another app. Completion and deletion are passed on to
 * the optional listener given to create.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseFragment2
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagementListener
import br.com.velrerix.databinding.FragmentDownloadLimitBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource

class DownloadLimitFragment() : BaseFragment2(), DownloadFileManagementListener {
  companion object {
    fun create(download: Download, listener: DownloadFileManagementListener?): DownloadLimitFragment {
      val args = bundleOf("DOWNLOAD" to download)
      // The listener goes through the private constructor into a field, not into the arguments
      // bundle. Only the Download travels in arguments.
      return DownloadLimitFragment(listener).apply { arguments = args }
    }
  }

  private var listener: DownloadFileManagementListener? = null

  private constructor(listener: DownloadFileManagementListener?) : this() {
    this.listener = listener
  }

  lateinit var binding: FragmentDownloadLimitBinding

  private val viewModel: DownloadLimitViewModel by sharedViewModel()
  private var download: Download? = null
  private var fileManagement: DownloadFileManagement? = null
  /**
   * Gates resourceObserver so that state emissions not caused by requestDownload are ignored. It
   * is cleared again on SUCCESS or ERROR.
   */
  private var downloadRequested = false
  /**
   * Until onViewCreated runs, setDownload only stores the Download. onViewCreated then loads it
   * into the view model itself.
   */
  private var viewCreated = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate<FragmentDownloadLimitBinding>(inflater, R.layout.fragment_download_limit, container, false)
      .apply {
        // This sets the layout's listener variable to this fragment, not the listener field above.
        listener = this@DownloadLimitFragment
        viewModel = this@DownloadLimitFragment.viewModel
        lifecycleOwner = viewLifecycleOwner
      }

    arguments?.let {
      // Read here so the Download is already set when onViewCreated uses it.
      download = it.getParcelable("DOWNLOAD")
    }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewCreated = true

    download?.let {
      viewModel.loadDownload(it)
      if (!it.subscriptionsList.isNullOrEmpty()) {
        // Selects the first plan explicitly, falling back to id 0 when it has none. The check in
        // populatePlans runs before setupRadioGroup attaches its listener, so that check does not
        // call selectPlan.
        viewModel.selectPlan(it.subscriptionsList?.firstOrNull()?.id?.toInt() ?: 0)
      }
    }

    setupFileManagement()
    populatePlans()
    observeViewModel()
    setupRadioGroup()
  }

  /**
   * Shows a list of radio buttons of all download plans.
   */
  private fun populatePlans() {
    download?.subscriptionsList?.forEach {
      val rb = RadioButton(requireContext())
      val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      )

      rb.layoutParams = params
      // Each radio button's id is the plan id, so the checkedId in setupRadioGroup maps straight
      // back to a plan. A plan with a null id throws here.
      rb.id = it.id!!.toInt()
      rb.text = it.title
      binding.plansGroup.addView(rb)
    }

    binding.plansGroup.check(download?.subscriptionsList?.firstOrNull()?.id?.toInt() ?: 0)
  }

  /**
   * Request download from [DownloadLimitViewModel]
   */
  fun requestDownload() {
    downloadRequested = true
    // The result comes back through viewModel.state and is handled in resourceObserver.
    viewModel.countDownload()
  }

  fun setDownload(download: Download) {
    this.download = download

    if (viewCreated) {
      viewModel.loadDownload(download)
    }
  }

  // **************************************************************************************
  // region File Management
  // **************************************************************************************

  /**
   * Configure [DownloadFileManagement] to download files.
   */
  private fun setupFileManagement() {
    fileManagement = DownloadFileManagement(
        requireActivity(),
        this,
        "/Downloads/"
    )
  }

  override fun onDownloadComplete() {
    reset()
    listener?.onDownloadComplete()
    // The listener is notified before the fragment is dismissed.
    dismiss()
  }

  override fun onDownloadDeleted() {
    reset()
    listener?.onDownloadDeleted()
  }

  override fun onCancel(dialog: DialogInterface) {
    // Cancelling the dialog is reported to the listener as a deletion.
    listener?.onDownloadDeleted()
    super.onCancel(dialog)
  }

  private fun reset() {

  }

  // **************************************************************************************
  // region View Model
  // **************************************************************************************

  /**
   * Listener for [viewModel] state.
   */
  private val resourceObserver: Observer<Resource<*>> = Observer {
    if (!downloadRequested) {
      return@Observer
    }

    when (it.status) {
      Status.SUCCESS -> {
        downloadRequested = false
        (it.data as Download?)?.let { data ->
          data.file?.let { file ->
            if (download?.downloadType == DownloadType.FILE) {
              // FILE downloads are saved by DownloadFileManagement under "/Downloads/". Any other
              // type opens its URI externally.
              fileManagement?.download(file)
            } else {
              val uri = requireNotNull(file.uri)
              val url = if (!URLUtil.isNetworkUrl(uri)) "https://$uri" else uri

              val intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse(url)
              )

              startActivity(intent)
              this@DownloadLimitFragment.dismiss()
            }
          }
        }
        binding.downloadButton.isClickable = true
      }

      Status.LOADING -> {
        // LOADING is handled only after a request, because of the flag check above.
        binding.downloadButton.text = getString(R.string.download_detail_button_text_downloading)
        binding.downloadButton.isClickable = false
      }

      Status.ERROR -> {
        downloadRequested = false
        Toast.makeText(context, it.error?.message, Toast.LENGTH_SHORT).show()
        binding.downloadButton.isClickable = true
        binding.downloadButton.text = getString(R.string.download_file_label)
      }

      else -> Unit
    }
  }

  private fun observeViewModel() {
    // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
    viewModel.state.observe(viewLifecycleOwner, resourceObserver)
    viewModel.selectedPlan.observe(viewLifecycleOwner, Observer { updateProgress(it) })
  }

  private fun setupRadioGroup() {
    binding.plansGroup.setOnCheckedChangeListener { _, checkedId -> viewModel.selectPlan(checkedId) }
  }

  /**
   * Updates progress bar to show the share of the selected plan's download limit already used.
   */
  private fun updateProgress(selectedPlan: SubscriptionPlan) {
    val limit = selectedPlan.limit
    val downloads = selectedPlan.downloads
    // A null or zero limit shows 0 and avoids dividing by zero.
    if (limit != null && limit != 0L && downloads != null) {
      // Integer percentage, truncated: 3 downloads of a 12 limit gives 300 / 12 = 25, and 5 of 12
      // gives 500 / 12 = 41.
      binding.progressBar.progress = ((downloads*100)/ limit).toInt()
    } else {
      binding.progressBar.progress = 0
    }
  }

  // endregion
}
