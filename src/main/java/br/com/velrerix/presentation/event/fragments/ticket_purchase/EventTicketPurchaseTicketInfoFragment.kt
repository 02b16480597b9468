/*
 * Shows one custom view per ticket purchase model from the shared view model and lets each
 * ticket's file field be filled from the camera or from a picked file. A file request passes
 * through a storage permission check and a chooser dialog, then a camera or picker activity. Its
 * result goes to an ImageSelector, whose onFileDownloaded callback hands the local path to the
 * view model for upload. Upload states are copied into the file model chosen last, held in
 * fileModel, so one file field is tracked at a time. The camera output URI is kept in the saved
 * state bundle across recreation.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileResponse
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseTicketCustomView
import br.com.velrerix.presentation.model.Status
import resource.Resource
import br.com.velrerix.databinding.FragmentEventTicketPurchaseTicketInfoBinding
import app.event.EventResponse
import imageselector.ImageSelector
import imageselector.ImageSelectorListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import utils.DialogUtils
import utils.FileUtils
import utils.ToastUtils
import java.io.File
import java.io.IOException

class EventTicketPurchaseTicketInfoFragment : Fragment(), ImageSelectorListener {

    /**
     * The request codes tell the camera, picker and permission results apart in the callbacks
     * below, and the key stores the camera URI in the bundle.
     */
    companion object {
        private const val REQUEST_PICTURE_FROM_CAMERA = 97
        private const val REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 98
        private const val REQUEST_PICK_FILE = 99
        private const val STATE_TOOK_PHOTO_URI = "state_took_photo_uri"
    }

    private lateinit var binding: FragmentEventTicketPurchaseTicketInfoBinding
    private val viewModel: EventTicketPurchaseViewModel by sharedViewModel()

    private var imageSelector: ImageSelector? = null
    /**
     * Unset until a camera request; onSaveInstanceState checks isInitialized before writing it,
     * since reading an unset lateinit throws.
     */
    private lateinit var mTookPhotoUri: Uri
    /**
     * The file field the latest chooser was opened for; upload states and a granted permission
     * apply to it, and it is replaced each time another field opens its options.
     */
    private var fileModel: EventTicketInfoFieldFileModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera URI after recreation, so a camera result that arrives in the new
        // instance still finds the file the camera wrote to.
        savedInstanceState?.getParcelable<Uri>(STATE_TOOK_PHOTO_URI)?.let { mTookPhotoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::mTookPhotoUri.isInitialized) {
            outState.putParcelable(STATE_TOOK_PHOTO_URI, mTookPhotoUri)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventTicketPurchaseTicketInfoBinding.inflate(inflater)
        // Lets binding expressions that observe view model LiveData update only while this view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again on the next onViewCreated.
        observeTicketPurchaseModels()
        observeUploadFile()
    }

    /**
     * Maps each upload status to a Resource on the selected file model; while fileModel is null
     * the states are dropped, and an ERROR with no error wraps a plain Throwable.
     */
    private fun observeUploadFile() = viewModel.uploadFileStateLiveData.observe(viewLifecycleOwner) { newState ->
        when (newState.status) {
            Status.SUCCESS -> {
                val data = newState.data
                // A success whose data is not an EventResponse leaves the field's state unchanged.
                if (data is EventResponse) {
                    fileModel?.fileState = Resource.success(EventTicketInfoFieldFileResponse(data))
                }
            }

            Status.ERROR -> {
                fileModel?.fileState = Resource.error(newState.error ?: Throwable())
            }

            Status.LOADING -> {
                fileModel?.fileState = Resource.loading()
            }

            Status.EMPTY_RESPONSE -> {
                fileModel?.fileState = Resource.empty()
            }
        }
    }

    private fun observeTicketPurchaseModels() {
        // Each emission rebuilds the container; removing all views first keeps tickets from being
        // added twice when the list is emitted again.
        viewModel.ticketPurchaseModels.observe(viewLifecycleOwner) { models ->
            binding.ticketsContainer.removeAllViews()

            models.forEach { model ->
                val ticketView = EventTicketPurchaseTicketCustomView(viewLifecycleOwner, requireContext()).also {
                    it.eventTicketModel = model
                    // Each ticket view passes its own file model to this reference, so one
                    // fragment serves every ticket's file field.
                    it.openFileOptionsFunc = ::checkExternalStoragePermissionAndOpenChoose
                }

                binding.ticketsContainer.addView(ticketView)
            }
        }
    }

    private fun checkExternalStoragePermissionAndOpenChoose(file: EventTicketInfoFieldFileModel) {
        // Stored before the permission check so onRequestPermissionsResult can still find the
        // field after the system dialog.
        fileModel = file
        // A new selector for each request, with this fragment as listener, so its result reaches
        // onFileDownloaded.
        imageSelector = ImageSelector(requireContext(), this, requireActivity())

        if (checkStoragePermission()) {
            DialogUtils.showListDialog(
                requireContext(),
                title = getString(R.string.update_register_dialog_pick_image_title),
                cancelableFunc = { dialog, _ -> dialog.dismiss() },
                cancelLabel = getString(R.string.label_cancel),
                optionsIDs = R.array.update_register_dialog_pick_image_options,
                optionsFunc = { _, option ->
                    if (option == 0) {
                        openCamera()
                    } else {
                        pickFile(file)
                    }
                }
            ).show()
        }
    }

    /**
     * Returns false whenever permission is missing, so the chooser dialog is not shown. In that
     * case it requests the permission.
     */
    private fun checkStoragePermission(): Boolean {
        // Only the write permission is checked, while both read and write are requested below.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    REQUEST_PERMISSION_READ_EXTERNAL_STORAGE
                )
            return false
        }
        return true
    }

    private fun showPermissionNeverAskedMessage() {
        ToastUtils.showToast(
            activity = requireActivity(),
            textID = R.string.request_permission_read_external_storage_never_ask
        )
    }

    private fun showPermissionDeniedMessage() {
        ToastUtils.showToast(
            activity = requireActivity(),
            textID = R.string.request_permission_read_external_storage_denied
        )
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra("return-data", true)

        // With no activity to handle the capture intent, the method returns without any feedback.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            var photoFile: File

            try {
                photoFile = FileUtils.createImageFile(requireContext())
                // The content URI lets the camera app write into the created file through
                // EXTRA_OUTPUT.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "br.com.velrerix.lagoinha.provider",
                    photoFile
                )
                // Kept before the camera starts, because with EXTRA_OUTPUT set the result carries
                // no image URI of its own.
                mTookPhotoUri = photoURI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                // Older versions need the write grant passed explicitly through the clip data
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    intent.clipData = ClipData.newRawUri("", mTookPhotoUri)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }

                startActivityForResult(intent, REQUEST_PICTURE_FROM_CAMERA)
            } catch (e: IOException) {
                // If the image file cannot be created, no camera is opened and the user is told.
                e.printStackTrace()
                ToastUtils.showErrorToast(
                    activity = requireActivity(),
                    message = getString(R.string.signing_up_event_fill_form_ticket_error_downloading_file)
                )
            }
        }
    }

    private fun pickFile(file: EventTicketInfoFieldFileModel) {
        // Returns early once this field's upload has succeeded; the camera path has no such check.
        if (file.uploadState.value?.status == Status.SUCCESS) {
            return
        }

        val intent: Intent

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        } else {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI)
        }

        // The action is replaced with ACTION_GET_CONTENT while the media URI chosen above stays as
        // the data, and EXTRA_MIME_TYPES limits choices to the field's mimeTypes.
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra(Intent.EXTRA_MIME_TYPES, file.mimeTypes)
        intent.putExtra("return-data", true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // With no handler for the intent, nothing is opened.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(intent, REQUEST_PICK_FILE)
        }
    }

    private fun uploadDownloadedFile(path: String) {
        // Results come back through uploadFileStateLiveData, observed in observeUploadFile.
        viewModel.uploadFile(path)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // imageSelector is not saved in the bundle, so after recreation it is null and is rebuilt
        // here before any result is handled.
        if (imageSelector == null) {
            imageSelector = ImageSelector(requireContext(), this, requireActivity())
        }
        // Cancelled results and other request codes fall through with no action; a picker result
        // with null data is also ignored.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The selector is non-null here because it is recreated above when missing.
                imageSelector!!.handleResult(data.data, Build.VERSION.SDK_INT)
            }
        } else if (requestCode == REQUEST_PICTURE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            // This URI is assigned in openCamera just before the camera request starts and is
            // restored from saved state, so a camera result finds it set.
            imageSelector!!.handleResult(mTookPhotoUri, Build.VERSION.SDK_INT)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            // Only the first result is read, which is WRITE_EXTERNAL_STORAGE since it comes first
            // in the requested array.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant the file picker opens directly for the stored field, without
                // showing the chooser dialog.
                fileModel?.let {
                    pickFile(it)
                }
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDeniedMessage()
            } else {
                showPermissionNeverAskedMessage()
            }
        }
    }

    /**
     * The dismiss, cancel and progress callbacks are empty, so these selector events change
     * nothing on screen.
     */
    override fun onDismissed() {
    }

    override fun onCancelled() {
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onFileDownloaded(
        imagePath: String?,
        fromCamera: Boolean,
        usingCompressed: Boolean,
        success: Boolean,
        publicationID: String?
    ) {
        if (success) {
            // When success is true a null imagePath is still forwarded, as an empty string.
            uploadDownloadedFile(imagePath ?: "")
        } else {
            ToastUtils.showErrorToast(
                activity = requireActivity(),
                message = getString(R.string.signing_up_event_fill_form_ticket_error_downloading_file)
            )
        }

        // Clean-up runs after both outcomes, once the path has been handed to the view model.
        imageSelector?.cleanUp(requireContext())
    }
}
