/*
 * Downloads a file through the system download manager into a folder under the app's external
 * documents directory, then opens it with a chooser when the matching completion broadcast
 * arrives. download() either opens a copy already on disk or enqueues a request, keeping its id
 * and target path in instance fields that the receiver reads later. The receiver is registered on
 * construction and unregistered when the activity is destroyed, so an instance should be built
 * while the activity is alive. The busy flag and the pending-callback list live in the companion
 * object and are shared by every instance.
 */
package br.com.velrerix.presentation.utils.management.download_file

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.lagoinha.R
import java.io.File

class DownloadFileManagement(
    private val activity: FragmentActivity,
    private val listener: DownloadFileManagementListener,
    folder: String,
    private val replaceExisting: Boolean = false,
) {
    /**
     * Id of the last enqueued request; each instance tracks only one download, so another
     * download() call replaces it.
     */
    private var downloadId = 0L
    private var filePath = ""
    /**
     * The folder is appended without a separator, so it must carry its own slashes; e.g. folder
     * "/pdfs/" and name "a.pdf" give "<documents>/pdfs/a.pdf".
     */
    private val filePathFormat =
        "${activity.applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${folder}" + "%s"

    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val _downloadId = intent.getLongExtra("extra_download_id", -1)

            // A deletion signal takes precedence and is handled whatever download id the intent
            // carries.
            if (intent.getBooleanExtra("ISDELETED", false)) {
                handleDeleted()
            } else if (downloadId == _downloadId) {
                val file = File(filePath)
                val fileUri = getFileUri(file)
                openFile(fileUri)
                // The matching pending entry's callback runs after the viewer is launched and
                // before listeners hear of completion.
                removePendingCallback(fileUri)
                handleComplete()
            }
        }
    }

    init {
        activity.registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        )
        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.unregisterReceiver(downloadReceiver)
                }
            },
        )
    }

    private fun deleteFile(downloadFile: DownloadFile): Boolean {
        val file = getFileFor(downloadFile)

        if (file.exists()) {
            file.delete()
            return true
        }

        return false
    }

    fun getFileFor(downloadFile: DownloadFile): File = File(filePathFormat.format(downloadFile.fileName))

    fun getFileUri(file: File): Uri =
        FileProvider.getUriForFile(
            activity.applicationContext,
            "br.com.velrerix.lagoinha.provider",
            file,
        )

    private fun handleDeleted() {
        downloading = false
        listener.onDownloadDeleted()
    }

    private fun handleComplete() {
        downloading = false
        listener.onDownloadComplete()
    }

    private fun addPendingCallback(downloadFile: DownloadFile) {
        downloading = true
        pendingDownloads.add(DownloadFileWithCallback(downloadFile))
    }

    private fun openIfExists(downloadFile: DownloadFile): Boolean {
        val file = getFileFor(downloadFile)
        if (file.exists()) {
            val fileUri = getFileUri(file)
            openFile(fileUri)
            return true
        }

        return false
    }

    private fun openFile(fileUri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, activity.contentResolver.getType(fileUri))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.getString(R.string.download_open_file),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                activity.getString(R.string.download_file_not_opened),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun removePendingCallback(fileUri: Uri) {
        val index = pendingDownloads.indexOfFirst {
            // Compares the text after the last slash of the source uri with the content URI's last
            // segment; only the first match is run and removed.
            it.downloadFile.uri?.substringAfterLast("/") == fileUri.lastPathSegment
        }
        if (index != -1) {
            pendingDownloads[index].callback()
            pendingDownloads.removeAt(index)
        }
    }

    fun download(downloadFile: DownloadFile): Boolean {
        // When replacing, any old copy is deleted and a fresh download always starts; otherwise an
        // existing copy is opened instead.
        if (replaceExisting) {
            deleteFile(downloadFile)
        } else {
            val hasOpened = this.openIfExists(downloadFile)
            if (hasOpened) {
                handleComplete()

                // False tells the caller nothing was enqueued because the file was already on
                // disk.
                return false
            }
        }

        filePath = filePathFormat.format(downloadFile.fileName)
        val file = File(filePath)

        val request = DownloadManager.Request(Uri.parse(downloadFile.uri ?: ""))
            .setTitle("Download")
            .setDescription("Download")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(file))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val downloadManager =
            activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The id must be stored before the completion broadcast, since the receiver compares
        // against it.
        downloadId = downloadManager.enqueue(request)
        this.addPendingCallback(downloadFile)

        return true
    }

    class DownloadFileWithCallback(val downloadFile: DownloadFile) {
        var callback: () -> Unit = {}
    }

    companion object {
        var downloading = false
            private set

        fun isDownloading() = downloading

        /**
         * Entries are removed only when a completed download's uri matches, so they can outlive
         * the instance that added them.
         */
        val pendingDownloads = mutableListOf<DownloadFileWithCallback>()
    }
}
