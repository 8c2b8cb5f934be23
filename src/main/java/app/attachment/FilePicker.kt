/*
 * Builds an attachment picker from a card, a bottom sheet and several activity-result launchers,
 * and hands each chosen item to an ItemsListener as UploadedFile objects. FilePickerComponent owns
 * the state: a saveable flag for whether the sheet is shown, the sheet's animation state, and the
 * pending camera URI. It passes these as plain values and callbacks to the stateless FilePicker,
 * which renders the selected files and, while the flag is set, AttachmentBottomSheet. Each sheet
 * button starts a launcher, and each launcher result is turned into UploadedFile values and then
 * usually hides the sheet.
 */
package app.attachment

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import upload.UploadedFile
import app.spinner2.FileListAdapter
import components.SectionCard
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Stateless sheet with three buttons that only forward clicks. Dismissal and hiding are left to
 * the caller through onDismiss and bottomSheetState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttachmentBottomSheet(
    onMediaSelected: () -> Unit,
    onCameraSelected: () -> Unit,
    onFileSelected: () -> Unit,
    addImage: Int = R.string.add_picture,
    onDismiss: () -> Unit,
    bottomSheetState: SheetState
) {
    // With dragHandle set to null, no handle is drawn at the top of the sheet, so the title is the
    // first thing shown.
    ModalBottomSheet(
        containerColor = MaterialTheme.colors.surface,
        onDismissRequest = onDismiss,
        sheetState = bottomSheetState,
        dragHandle = null,
    ) {
        Column(
            Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .padding(bottom = 40.dp)
        ) {
            // addImage is a string resource id, so the same title text is shared with the add
            // button in FilePicker.
            Text(stringResource(addImage), style = MaterialTheme.typography.h6)
            Spacer(Modifier.height(24.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The three buttons are laid out with SpaceAround in this order: media, camera,
                // files.
                AttachmentButton(
                    painterResource(R.drawable.sc_picture),
                    stringResource(R.string.media),
                    onMediaSelected
                )
                AttachmentButton(
                    painterResource(R.drawable.sc_camera),
                    stringResource(R.string.pop_up_camera_title),
                    onCameraSelected
                )
                AttachmentButton(
                    painterResource(R.drawable.sc_document_text),
                    stringResource(R.string.tab_files),
                    onFileSelected
                )
            }
        }
    }
}

/**
 * A tappable column of icon over a single-line label, drawn inside TextButtonIxretec.
 */
@Composable
private fun AttachmentButton(painter: Painter, text: String, onClick: () -> Unit) {
    TextButtonIxretec(onClick) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has a null content description because the label below it names the action.
            Icon(painter, null)
            // maxLines of 1 with ellipsis keeps all three buttons the same height when a
            // translated label is long.
            Text(
                text,
                modifier = Modifier.padding(top = 14.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Renders selectedFiles and the add button, and shows the sheet only while showBottomSheet is
 * true. It holds no state, so every change comes back through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilePicker(
    selectedFiles: List<UploadedFile>,
    showAdd: Boolean = true,
    addImage: Int = R.string.add_picture,
    listener: ItemsListener,
    onSelectGallery: () -> Unit,
    onSelectPhoto: () -> Unit,
    onSelectFile: () -> Unit,
    showBottomSheet: Boolean,
    onClickSelect: () -> Unit,
    onDismissSheet: () -> Unit,
    bottomSheetState: SheetState,
) {
    SectionCard(Modifier.fillMaxWidth()) {
        // Each file gets its own item, and its delete button reports that file through
        // listener.onItemSelected.
        selectedFiles.forEach { file ->
            SelectedFileItem(file) { listener.onItemSelected(file) }
        }
        // The button shows when the list is empty or showAdd is true. For example, with showAdd
        // false (single mode) and one file chosen, the button is hidden until that file is
        // removed.
        if (selectedFiles.isEmpty() || showAdd) {
            OutlinedButtonIxretec(onClickSelect, Modifier.fillMaxWidth()) {
                Icon(
                    painterResource(R.drawable.sc_cloud_upload),
                    stringResource(addImage),
                    modifier = Modifier.padding(end = 4.dp)
                )
                Text(stringResource(addImage))
            }
        }
    }

    if (showBottomSheet) {
        // The sheet is only composed while the flag is set, so clearing the flag removes it
        // entirely.
        AttachmentBottomSheet(
            onMediaSelected = onSelectGallery,
            onCameraSelected = onSelectPhoto,
            onFileSelected = onSelectFile,
            addImage = addImage,
            onDismiss = onDismissSheet,
            bottomSheetState = bottomSheetState
        )
    }
}

/**
 * Stateful entry point that wires the launchers to FilePicker. multiple selects the multi-item
 * contracts, and showSheetOnStart narrows media and documents to images.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilePickerComponent(
    selectedFiles: List<UploadedFile>,
    showSheetOnStart: Boolean = false,
    multiple: Boolean = true,
    addImage: Int = R.string.add_picture,
    listener: ItemsListener
) {
    val context = LocalContext.current
    // rememberSaveable keeps the sheet open or closed across configuration changes.
    val showSheet = rememberSaveable { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState()
    // The scope is tied to this composition and is used to run the suspending hide() animation
    // from click and result callbacks.
    val coroutineScope = rememberCoroutineScope()
    
    // Holds the camera target between launch and result, because TakePicture only reports a
    // Boolean. Saved, so it is kept across activity recreation.
    val uri = rememberSaveable { mutableStateOf<Uri?>(null) }

    // hide() suspends until the animation ends. invokeOnCompletion also runs if it is cancelled,
    // so the flag is cleared only when the sheet really ended up hidden.
    val dismissBottomSheet = {
        coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
            if (!bottomSheetState.isVisible) showSheet.value = false
        }
    }

    // Single document pick. A null URI means the user cancelled, in which case nothing is reported
    // and the sheet stays open.
    val photoPickerGallery = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            // A persistable grant lets the URI be read after this activity ends. Asking for write
            // as well throws if the provider did not offer it.
            val flag = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            try {
                context.contentResolver.takePersistableUriPermission(uri, flag)
            } catch (e: Throwable) {
                // A failed grant is only recorded, and the file is still passed on below.
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            listener.onItemsChanged(listOf(UploadedFile.fromUri(uri, context)))

            // Hide the bottom dialog if everything is finished
            coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                if (!bottomSheetState.isVisible) showSheet.value = false
            }
        }
    }

    // Multi-document pick. A cancel arrives as an empty list, so the listener is still called,
    // with no items, and the sheet is hidden.
    val selectMultipleGallery = rememberLauncherForActivityResult(contract = ActivityResultContracts.OpenMultipleDocuments()) { uris: List<Uri> ->
        val flag = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // The try wraps the whole loop, so one failing URI stops grants for the URIs after it,
        // although all of them still reach the listener.
        try {
            uris.forEach {
                context.contentResolver.takePersistableUriPermission(it, flag)
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        listener.onItemsChanged(uris.map { UploadedFile.fromUri(it, context) })

        // Hide the bottom dialog if everything is finished
        coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
            if (!bottomSheetState.isVisible) showSheet.value = false
        }
    }

    // TakePicture writes into the URI passed at launch and reports only whether it saved, so the
    // target is read back from uri.
    val takePicture = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { isSaved ->
        if (isSaved) {
            uri.value?.let {
                listener.onItemsChanged(listOf(UploadedFile.fromUri(it, context)))
            }

            // Reset URI
            uri.value = null
        }
    }

    // The photo picker gives a read-only grant for the URI, and no persistable permission is
    // requested here.
    val pickMedia = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            listener.onItemsChanged(listOf(UploadedFile.fromUri(uri, context)))

            // Hide the bottom dialog if everything is finished
            coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                if (!bottomSheetState.isVisible) showSheet.value = false
            }
        }
    }
    // As with the document picker, an empty list from a cancel still reaches the listener.
    val selectMultiple = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickMultipleVisualMedia()) { uris: List<Uri> ->
        listener.onItemsChanged(uris.map { UploadedFile.fromUri(it, context) })

        // Hide the bottom dialog if everything is finished
        coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion {
            if (!bottomSheetState.isVisible) showSheet.value = false
        }
    }

    // multiple doubles as showAdd, so single mode hides the add button once a file exists.
    FilePicker(
        selectedFiles = selectedFiles,
        showAdd = multiple,
        listener = listener,
        addImage = addImage,
        showBottomSheet = showSheet.value,
        onSelectGallery = {
            // showSheetOnStart limits the picker to images only
            if (multiple) {
                // The ImageOnly or ImageAndVideo choice is repeated in both branches. Changing the
                // filter means editing both.
                selectMultiple.launch(
                    PickVisualMediaRequest(
                        if (showSheetOnStart) ActivityResultContracts.PickVisualMedia.ImageOnly
                        else ActivityResultContracts.PickVisualMedia.ImageAndVideo
                    )
                )
            } else {
                val request =
                    PickVisualMediaRequest(
                        if (showSheetOnStart) ActivityResultContracts.PickVisualMedia.ImageOnly
                        else ActivityResultContracts.PickVisualMedia.ImageAndVideo
                    )
                pickMedia.launch(request)
            }
        },
        onClickSelect = { showSheet.value = true },
        onDismissSheet = { dismissBottomSheet() },
        onSelectPhoto = {
            // Hide bottom sheet
            coroutineScope.launch { bottomSheetState.hide() }
                .invokeOnCompletion { if (!bottomSheetState.isVisible) showSheet.value = false }

            try {
                // The timestamp only prefixes the name, and createTempFile appends its own unique
                // part. For example, this gives a name like "JPEG_<date>_<time>_<digits>.jpg" in
                // the app's external pictures folder.
                val targetFile = File.createTempFile(
                    "JPEG_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}_",
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )

                // The camera app cannot write to a raw file path, so the file is exposed through a
                // FileProvider content URI. The authority string must match the provider the app
                // declares.
                val photoUri = FileProvider.getUriForFile(
                    context,
                    "com.chainelsbv.ixretec.geldersepoort.fileprovider",
                    targetFile
                )
                // Stored before launch so the result callback can find the file.
                uri.value = photoUri

                takePicture.launch(photoUri)
            } catch (e: IOException) {
                // Only IOException from creating the file is caught. When that happens, the camera
                // is not launched and the sheet still closes.
                e.printStackTrace()
            }
        },
        onSelectFile = {
            if (multiple) selectMultipleGallery.launch(arrayOf(if (showSheetOnStart) "image/*" else "*/*"))
            else photoPickerGallery.launch(arrayOf(if (showSheetOnStart) "image/*" else "*/*"))
        },
        bottomSheetState = bottomSheetState
    )
}

/**
 * Thumbnail card for one file with a delete button that calls onRemove.
 */
@Composable
private fun SelectedFileItem(file: UploadedFile, onRemove: () -> Unit) {
    Card(modifier = Modifier.padding(4.dp)) {
        Row {
            Column(Modifier.width(72.dp)) {
                // Coil loads either the file's own URI, for images, or a drawable resource id
                // chosen from the MIME type by FileListAdapter. The placeholder shows while
                // loading.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(if (file.isImage) file.uri else FileListAdapter.getIconFor(file.mimeType).iconRes)
                            .placeholder(R.drawable.image_placeholder)
                            .build()
                    ),
                    contentDescription = file.name,
                    modifier = Modifier
                        .height(64.dp)
                        .width(72.dp),
                    contentScale = ContentScale.FillHeight
                )
                // name may be null, so it falls back to an empty caption.
                Text(
                    file.name.orEmpty(),
                    modifier = Modifier.padding(4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
            IconButton(onClick = onRemove, modifier = Modifier.align(Alignment.CenterVertically)) {
                Icon(Icons.Default.Delete, stringResource(R.string.delete))
            }
        }
    }
}
