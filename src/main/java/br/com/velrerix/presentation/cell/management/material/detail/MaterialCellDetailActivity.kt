/*
 * Shows one cell material and opens it as a PDF, downloading it first when no local copy exists.
 * The Koin view model gets the parcelled material, its resource URI and the cell name from the
 * launch intent, and its navigation events drive the screen. A download-processing event with a
 * successful view state leads to a storage permission request. startDownload then either opens a
 * file already saved under the app's documents folder or enqueues a DownloadManager job. A
 * receiver that lives as long as the activity matches the finished job by id and opens the saved
 * file, while processed and error events close the loading dialog.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import br.com.velrerix.databinding.MaterialCellDetailActivityBinding
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.model.Status

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import viewbinding.ViewBindingDelegates
import dialogs.LoadingDialog
import permissions.dispatcher.PermissionRequest
import utils.DialogUtils
import utils.MessageHelper
import utils.ToastUtils

class MaterialCellDetailActivity : BaseActivity() {
    private val binding by ViewBindingDelegates.dataBinding<MaterialCellDetailActivityBinding>(R.layout.material_cell_detail_activity)

    /**
     * The extras are read under the same keys that Launcher writes; when started through
     * startWithResourceUri no material parcel is present, so the first parameter is null.
     */
    private val viewModel by viewModel<MaterialCellDetailViewModel> {
        parametersOf(
            intent.getParcelableExtra<MaterialCellUI>(
                "br.com.velrerix.cell_material",
            ),
            intent.getStringExtra("br.com.velrerix.cell_material_resource_uri"),
            intent.getStringExtra("br.com.velrerix.cell_material_cell_name"),
        )
    }

    /**
     * Set by startDownload before the job is enqueued so that the completion receiver can build a
     * content URI for the finished file; it stays empty until then.
     */
    private var filePath = ""

    /**
     * Format string for the local file path; %s takes the material's file name, so "aula.pdf"
     * becomes "<documents dir>/Material_de_Célula/aula.pdf". It is assigned in onCreate and must
     * not be read earlier.
     */
    private lateinit var filePattern: String

    /**
     * Holds the id of the last job this activity enqueued, so completion broadcasts for any other
     * download are ignored.
     */
    private var downloadId: Long = 0
    /**
     * Non-cancelable loading dialog, built in onCreate and closed by the processed and error
     * navigation events.
     */
    private lateinit var mDownloadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding needs the view model and a lifecycle owner before the LiveData-backed layout
        // expressions can update.
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        binding.executePendingBindings()

        setupToolbar()
        observeOptions()
        createDownloadDialog()
        bindNomenclatures()

        // This uses the same pattern as tryOpenExistingFile and startDownload, so a file saved
        // earlier is found again on later visits.
        filePattern = "${applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath}/Material_de_Célula/%s"

        // Registered in each onCreate and unregistered in onDestroy, so the receiver is tied to
        // this activity instance. It is exported so that the system DownloadManager broadcast can
        // reach it.
        ContextCompat.registerReceiver(this, downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(downloadReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the request code and grant results to the two-argument overload used by the
        // permission handling.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun observeOptions() =
        viewModel.navigation
            .observe(this) { option ->
                when (option) {
                    MaterialCellDetailNavigationOption.BACK -> super.onBackPressed()
                    // Processing leads to the permission request only after the view state has
                    // loaded successfully; any other status, including a null state, is ignored.
                    MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSING -> when (
                        viewModel.viewState.value?.status
                    ) {
                        Status.SUCCESS -> requestStoragePermissions()
                        else -> {}
                    }

                    // Both error and processed events only dismiss the loading dialog. LiveData
                    // delivers them once the activity has started, after onCreate has built the
                    // dialog.
                    MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_ERROR -> {
                        mDownloadingDialog.cancel()
                    }

                    MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSED -> {
                        mDownloadingDialog.cancel()
                    }
                    else -> {}
                }
            }

    private fun bindNomenclatures() {
        // Runs each time the nomenclature group changes and replaces the title from setupToolbar
        // with the group's MATERIAL form, formatted with the cell name.
        viewModel.nomenclatureGroup.observe(this) { nomenclatures: NomenclatureGroup ->
            val titleToolbarForm =
                nomenclatures
                    .createForm(::MaterialCellDetailToolbar, CellNomenclature.MATERIAL)
            val titleArgs = titleToolbarForm.formatArgs(arrayOf(viewModel.cellName))

            setTitle(getString(titleToolbarForm.stringRes, *titleArgs))
        }
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent,
        ) {
            // The value -1 is the fallback when the broadcast carries no download id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // A broadcast counts only when its id equals the job this activity enqueued. filePath
            // then still points to that job's destination.
            if (downloadId == id) {
                MessageHelper.showMessage(
                    applicationContext,
                    binding.root,
                    R.string.material_cell_detail_download_file_success,
                )
                val file = File(filePath)
                val path =
                    FileProvider.getUriForFile(applicationContext, "br.com.velrerix.lagoinha.provider", file)

                // Posting PROCESSED lets the navigation observer close the loading dialog before
                // the viewer opens.
                viewModel.navigateTo(MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSED)

                openPdf(path)
            }
        }
    }

    companion object Launcher {
        /**
         * Start MaterialCellDetailActivity.
         */
        fun start(
            activity: Activity,
            materialCellUI: MaterialCellUI,
            cellName: String,
        ) {
            // Puts the parcelled material, its resource URI and the cell name under the keys the
            // view model factory reads.
            Intent(activity, MaterialCellDetailActivity::class.java).apply {
                putExtra("br.com.velrerix.cell_material", materialCellUI)
                putExtra("br.com.velrerix.cell_material_resource_uri", materialCellUI.resourceUri)
                putExtra("br.com.velrerix.cell_material_cell_name", cellName)
            }.let {
                activity.startActivity(it)
            }
        }

        fun startWithResourceUri(
            activity: Activity,
            resourceUri: String,
            cellName: String,
        ) {
            // Puts only the resource URI and the cell name, so the view model receives a null
            // material.
            Intent(activity, MaterialCellDetailActivity::class.java).apply {
                putExtra("br.com.velrerix.cell_material_resource_uri", resourceUri)
            }.apply {
                putExtra("br.com.velrerix.cell_material_resource_uri", resourceUri)
            }.apply {
                putExtra("br.com.velrerix.cell_material_cell_name", cellName)
            }.let { activity.startActivity(it) }
        }
    }

    private fun tryOpenExistingFile(): Boolean {
        val material = viewModel.viewState.value?.data as MaterialCellUI

        // Builds the same path that startDownload would write to, so a previous download is reused
        // instead of fetched again.
        val file = File(String.format(filePattern, material.fileName))

        // On a hit it marks processing as done and opens the file. A miss returns false so that
        // startDownload continues with a fresh download.
        return if (file.exists()) {
            // here we are making the uri for File
            val path = FileProvider.getUriForFile(applicationContext, "br.com.velrerix.lagoinha.provider", file)

            // navigate to processed to hide loading
            viewModel.navigateTo(MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSED)

            // call function to open the pdf
            openPdf(path)
            true
        } else {
            false
        }
    }

    private fun openPdf(uriPath: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uriPath, "application/pdf")
            // The read-URI grant lets the chosen viewer open the FileProvider content URI without
            // its own storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // The chooser shows every app that can handle application/pdf.
            val pdfOpenIntent =
                Intent.createChooser(
                    intent,
                    getString(R.string.material_cell_detail_download_file_complete_open_pdf),
                )
            startActivity(pdfOpenIntent)
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app can handle the intent, so the user is told that a PDF
            // reader is needed.
            Toast.makeText(
                applicationContext,
                getString(R.string.material_cell_detail_download_file_complete_no_pdf_reader),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun createDownloadDialog() {
        mDownloadingDialog =
            LoadingDialog
                .Builder(this)
                .setCancelable(false)
                .setTitleAndSubtitle(
                    R.string.material_cell_detail_download_file_loading_title,
                    R.string.material_cell_detail_download_file_loading_subtitle,
                ).build()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar

        setupActionBar(toolbar)

        // Provides an initial title with the cell name until bindNomenclatures supplies the
        // nomenclature-based one.
        setTitle(getString(R.string.material_cell_detail_toolbar_title, viewModel.cellName))
    }

    fun showReadStorageDenied() {
        ToastUtils.show(this, R.string.request_permission_read_external_storage_denied)
    }

    fun showReadStorageNeverAsk() {
        ToastUtils.show(this, R.string.request_permission_read_external_storage_never_ask)
    }

    fun showRationale(request: PermissionRequest) {
        // "Yes" on the left lets the permission request continue, while "No" on the right cancels
        // it; both close the dialog first.
        DialogUtils.createDialog(
            this,
            getString(R.string.label_confirm),
            getString(R.string.request_permission_read_external_storage_rationale),
            onClickRight = { dialog, _ ->
                dialog.dismiss()

                request.cancel()
            },
            textRight = getString(R.string.label_no),
            onClickLeft = { dialog, _ ->
                dialog.dismiss()

                request.proceed()
            },
            textLeft = getString(R.string.label_yes),
        ).show()
    }

    fun startDownload() {
        // A local copy is opened right away, and no dialog is shown and no job is queued.
        if (tryOpenExistingFile()) return

        val material = viewModel.viewState.value?.data as MaterialCellUI

        // here we start the dialog
        mDownloadingDialog.show()

        // here we start the download
        filePath = String.format(filePattern, material.fileName)
        // filePath is assigned before enqueue so that the receiver never sees a stale path for
        // this job.
        val file = File(filePath)

        // A null fileUrl is turned into an empty URI string. The file is written straight to the
        // app's documents path, and downloads may run on metered or roaming networks.
        val request =
            DownloadManager
                .Request((material.fileUrl ?: "").toUri())
                .setTitle("Material de Célula")
                .setDescription("Download")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationUri(file.toUri())
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)

        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // The returned id is what the completion receiver compares against.
        downloadId = downloadManager.enqueue(request)
    }
}
