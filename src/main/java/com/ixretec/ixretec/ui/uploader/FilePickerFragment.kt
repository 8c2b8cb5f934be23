/*
 * A Fragment that lets the user gather files from the photo picker, the camera or the system
 * document picker, keeps the chosen list in a FilePickerViewModel and shows it in a RecyclerView.
 * Settings come either from the arguments Bundle written by newInstance and read in onCreate, or
 * from XML attributes read in onInflate. Each source goes from the bottom sheet to an
 * activity-result launcher, and its callback passes the URIs to viewModel.addUri or addUris. The
 * view model's selectedFiles LiveData then updates the adapter, the add button's visibility and
 * selectionListener. Tapping a listed file removes it through the view model.
 */
package com.ixretec.ixretec.ui.uploader

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePickerBinding
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import uploads.FilePickerViewModel
import upload.UploadedFile
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class FilePickerFragment : Fragment(R.layout.fragment_image_picker) {

    /**
     * Puts every setting into the arguments Bundle so it survives fragment recreation. onCreate
     * reads each value back under the same key.
     */
    companion object Factory {
        fun newInstance(
            layout: LayoutManager,
            orientation: PickerOrientation,
            imagesOnly: Boolean,
            allowMultiple: Boolean,
            buttonTxt: Int? = null,
            itemLayout: SelectedFileAdapter.LayoutType = SelectedFileAdapter.LayoutType.FILE_ITEM,
            initialFiles: ArrayList<UploadedFile> = arrayListOf(),
        ): FilePickerFragment = FilePickerFragment().apply {
            arguments = Bundle().apply {
                putSerializable("layout", layout)
                putSerializable("orientation", orientation)
                putSerializable("imagesOnly", imagesOnly)
                putSerializable("allowMultiple", allowMultiple)
                putSerializable("initialFiles", initialFiles)
                // buttonTxt is stored only when given, so onCreate's getInt falls back to
                // R.string.add_picture.
                buttonTxt?.let { putInt("buttonTxt", it) }
                putSerializable("itemLayout", itemLayout)
            }
        }
    }

    /**
     * Scoped to this fragment, so the selection outlives configuration changes but is not shared
     * with other fragments.
     */
    private val viewModel by viewModels<FilePickerViewModel>()
    private val binding: ImagePickerBinding by viewBinding(ImagePickerBinding::bind)
    /**
     * These defaults hold only when the fragment has no arguments; otherwise onCreate overwrites
     * them.
     */
    private var imagesOnly = false
    private var allowMultiple = true

    enum class PickerOrientation {
        VERTICAL,
        HORIZONTAL,
    }

    enum class LayoutManager {
        LINEAR,
        GRID,
    }

    /**
     * Created in onCreate. updateFiles and addUris read adapter.itemCount, so calling them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SelectedFileAdapter
    private var layoutManager: LayoutManager = LayoutManager.LINEAR
    private var orientation = PickerOrientation.HORIZONTAL

    private var buttonTextRes: Int = R.string.add_picture

    private var itemLayout: SelectedFileAdapter.LayoutType = SelectedFileAdapter.LayoutType.FILE_ITEM
    /**
     * Returns an empty list while the LiveData has not yet received a value.
     */
    val selectedFiles: List<UploadedFile> get() = viewModel.selectedFiles.value ?: listOf()
    /**
     * Target of a pending camera capture. The TakePicture result reports only success, so the URI
     * must be kept here and saved in onSaveInstanceState in case the fragment is recreated while
     * the camera is open.
     */
    private var currentCameraUri: Uri? = null
    var selectionListener: SelectionListener? = null

    /**
     * All launchers are registered during construction, since registerForActivityResult must be
     * called before the fragment is created.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) launchCamera()
    }

    private val galleryPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) launchMediaPicker()
    }

    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { isSuccess ->
        if (isSuccess) {
            // The photo was written to the URI chosen in launchCamera, so that URI is what gets
            // added.
            currentCameraUri?.let { viewModel.addUri(it) }
        }
    }

    private val pickSingleMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        if (uri != null) {
            // If adding fails, the selection stays unchanged. A toast is shown only while the
            // fragment still has a context, and the error is recorded in Crashlytics.
            try {
                viewModel.addUri(uri)
            } catch (th: Throwable) {
                context?.let {
                    Toast.makeText(
                        it,
                        R.string.snackbar_open_file_receiver_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                FirebaseCrashlytics.getInstance().recordException(th)
            }
        }
    }

    private val pickMultipleMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
    ) { uris ->
        if (uris != null) {
            try {
                viewModel.addUris(uris)
            } catch (th: Throwable) {
                context?.let {
                    Toast.makeText(
                        it,
                        R.string.snackbar_open_file_receiver_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                FirebaseCrashlytics.getInstance().recordException(th)
            }
        }
    }

    private val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        if (uri != null) {
            try {
                // Only read access is persisted; if the provider does not grant it, this throws
                // and the file is not added.
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                viewModel.addUri(uri)
            } catch (th: Throwable) {
                context?.let {
                    Toast.makeText(
                        it,
                        R.string.snackbar_open_file_receiver_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                FirebaseCrashlytics.getInstance().recordException(th)
            }
        }
    }

    private val openMultipleDocumentsLauncher = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
    ) { uris ->
        if (uris != null) {
            try {
                // Permission is taken for every URI before any is added. If one throws, none are
                // added, though URIs handled earlier keep their persisted grant.
                uris.forEach { uri ->
                    requireContext().contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                viewModel.addUris(uris)
            } catch (th: Throwable) {
                context?.let {
                    Toast.makeText(
                        it,
                        R.string.snackbar_open_file_receiver_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                FirebaseCrashlytics.getInstance().recordException(th)
            }
        }
    }


    // ---- File handling ----

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Names look like JPEG_<yyyyMMdd_HHmmss>_<random>.jpg; createTempFile adds the random
        // part, so two photos taken in the same second do not clash.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir may return null, and createTempFile then falls back to the system
        // temp directory.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    private fun launchCamera() {
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        if (photoFile != null) {
            // The authority must name a FileProvider whose paths cover this directory; otherwise
            // getUriForFile throws IllegalArgumentException.
            currentCameraUri = FileProvider.getUriForFile(
                requireContext(),
                "com.chainelsbv.ixretec.geldersepoort.fileprovider",
                photoFile
            )
            // The URI is stored before launching so both the result callback and
            // onSaveInstanceState can reach it.
            takePictureLauncher.launch(currentCameraUri!!)
        }
    }

    private fun onCameraOptionSelected() {
        launchCamera()
    }

    private fun launchDocumentPicker() {
        // With imagesOnly the document picker shows only image MIME types; otherwise it accepts
        // any type.
        val mimeType = if (imagesOnly) "image/*" else "*/*"
        if (allowMultiple) {
            openMultipleDocumentsLauncher.launch(arrayOf(mimeType))
        } else {
            openDocumentLauncher.launch(arrayOf(mimeType))
        }
    }

    private fun launchMediaPicker() {
        // Even without imagesOnly, the photo picker offers only images and videos; other file
        // types are reachable only through the files option.
        val mediaTypeRequest = if (imagesOnly) {
            ActivityResultContracts.PickVisualMedia.ImageOnly
        } else {
            ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
        if (allowMultiple) {
            pickMultipleMediaLauncher.launch(
                PickVisualMediaRequest(
                    mediaTypeRequest,
                )
            )
        } else {
            pickSingleMediaLauncher.launch(PickVisualMediaRequest(mediaTypeRequest))
        }
    }

    private fun onAddClicked() {
        showBottomSheet()
    }

    private fun showBottomSheet() {
        // Inflated with no parent because the dialog supplies its own container.
        val bottomSheetView = LayoutInflater.from(requireContext())
            .inflate(R.layout.bottom_sheet_file_picker, null, false)
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(bottomSheetView)

        val mediaButton = bottomSheetView.findViewById<MaterialButton>(R.id.media_button)
        val cameraButton = bottomSheetView.findViewById<MaterialButton>(R.id.camera_button)
        val filesButton = bottomSheetView.findViewById<MaterialButton>(R.id.files_button)

        // Each option starts its picker and then dismisses the sheet; the result returns to this
        // fragment's launchers, not to the dialog.
        mediaButton.setOnClickListener { _ ->
            launchMediaPicker()
            bottomSheetDialog.dismiss()
        }

        cameraButton.setOnClickListener { _ ->
            onCameraOptionSelected()
            bottomSheetDialog.dismiss()
        }

        filesButton.setOnClickListener {
            launchDocumentPicker()
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    fun updateFiles(list: List<UploadedFile>) {
        // A multi-file picker always takes the new list. A single-file picker takes it only while
        // empty, so with one file shown and allowMultiple false, the call is ignored.
        if (allowMultiple || adapter.itemCount == 0) viewModel.updateFiles(list)
    }

    fun addUris(uris: List<Uri>) {
        // Applied only when nothing is listed yet, whatever allowMultiple is.
        if (adapter.itemCount == 0) viewModel.addUris(uris)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match newInstance. When arguments exist, every key except buttonTxt must be
        // present, because casting a missing value to these non-null types throws. A fragment
        // declared in XML with no arguments keeps the values set in onInflate.
        arguments?.let {
            imagesOnly = it.getBoolean("imagesOnly")
            allowMultiple = it.getBoolean("allowMultiple")
            layoutManager = it.getSerializable("layout") as LayoutManager
            orientation = it.getSerializable("orientation") as PickerOrientation
            buttonTextRes = it.getInt("buttonTxt", buttonTextRes)
            itemLayout = it.getSerializable("itemLayout") as SelectedFileAdapter.LayoutType
        }
        // Tapping a listed file removes it at once, with no confirmation.
        adapter = SelectedFileAdapter(requireContext(), itemLayout, object : FileClickListener {
            override fun onFileClicked(file: UploadedFile) {
                viewModel.removeFile(file)
            }
        })
        // Restores the pending camera URI so a capture that finishes after recreation can still be
        // added.
        currentCameraUri = savedInstanceState?.getParcelable("currentCameraImage") as Uri?
    }

    /**
     * Runs when the fragment is declared in a layout, before onCreate, so arguments read in
     * onCreate override these values.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.filePickerFragment)
        // The layout manager defaults to 1 (LINEAR); any other value gives GRID.
        layoutManager = if (typedArray.getInteger(R.styleable.filePickerFragment_pickerLayoutManager, 1)==1) LayoutManager.LINEAR else LayoutManager.GRID
        // The orientation defaults to 2, so HORIZONTAL unless the value is exactly 1.
        orientation = if(typedArray.getInteger(R.styleable.filePickerFragment_pickerOrientation, 2)==1) {
            PickerOrientation.VERTICAL
        } else {
            PickerOrientation.HORIZONTAL
        }
        // The TypedArray must be recycled after use.
        typedArray.recycle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("currentCameraImage", currentCameraUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.uploadedImagesRecyclerview.adapter = adapter
        binding.uploadedImagesRecyclerview.layoutManager = when(layoutManager) {
            // The grid always has two columns and ignores orientation.
            LayoutManager.GRID -> GridLayoutManager(context, 2)

            LayoutManager.LINEAR -> LinearLayoutManager(
                context,
                if (orientation==PickerOrientation.VERTICAL) {
                    RecyclerView.VERTICAL
                } else {
                    RecyclerView.HORIZONTAL
                },
                false,
            )
        }
        // Uses the default label unless newInstance received buttonTxt.
        binding.imagePicker.text = getString(buttonTextRes)
        binding.imagePicker.setOnClickListener { onAddClicked() }
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // It receives the current list on each new view, which refills the adapter after rotation.
        viewModel.selectedFiles.observe(
            viewLifecycleOwner,
            object : Observer<List<UploadedFile>> {
                override fun onChanged(t: List<UploadedFile>) {
                    adapter.updateFiles(t)
                    // A single-file picker hides its add button once a file is chosen.
                    if (t.isEmpty() || allowMultiple) {
                        binding.imagePicker.show()
                    } else {
                        binding.imagePicker.hide()
                    }
                    // Called on every change, including removals and the first delivery after the
                    // view is created.
                    selectionListener?.onFilesSelected(t)
                }
            },
        )
    }

    /**
     * Implemented in onCreate to remove the tapped file from the selection.
     */
    interface FileClickListener {
        fun onFileClicked(file: UploadedFile)
    }

    /**
     * Receives the full current list each time it changes, not only the newly added files.
     */
    interface SelectionListener {
        fun onFilesSelected(files: List<UploadedFile>)
    }
}
