package app.chat.compose

import java.io.File
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import app.attachment.ImageThumbnail
import app.attachment.PlaceholderThumbnail
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.util.Profile
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import kotlin.math.abs

////////////
// BEGIN chat
////////////
@Composable
fun Thumbnail(
    user: User,
    size: Profile.Size = Profile.Size.SMALL,
    onClick: (() -> Unit)? = null
) {
    // A null or empty image falls back to the placeholder, which gets only the name.
    if (user.image.isNullOrEmpty()) PlaceholderThumbnail(
        Profile.ProfileThumbType.USER,
        user.name,
        size,
        onClick
    )
    else ImageThumbnail(
        Profile.ProfileThumbType.USER,
        user.name,
        user.image,
        size,
        onClick
    )
}

@Composable
fun getColorForString(input: String) : ULong {
    val colorCache = mutableMapOf<String, Color>()
    val palette =
        listOf(
            colorResource(R.color.green_400),
            colorResource(R.color.green_600),
            colorResource(R.color.green_800),
            colorResource(R.color.rose_500),
            colorResource(R.color.rose_700),
            colorResource(R.color.rose_900),
            colorResource(R.color.yellow_400),
            colorResource(R.color.yellow_600),
            colorResource(R.color.yellow_800),
            colorResource(R.color.red_400),
            colorResource(R.color.red_600),
            colorResource(R.color.red_800),
            colorResource(R.color.gray_700),
            colorResource(R.color.gray_800),
            colorResource(R.color.gray_900)
        )
    // The same string always yields the same color: "a" hashes to 97, and 97 % 15 = 7 picks
    // yellow_600.
    return colorCache.getOrPut(input) {
        // Pick a palette index from the hash code of the input string
        val index = abs(input.hashCode()) % palette.size
        palette[index]
    }.value
}

/**
 * True only for a collapsed cursor at the end of the text: "hi" with the cursor at 2 is true, but
 * a selection of 0..2 is false.
 */
fun TextFieldValue.isTextLengthMatching(): Boolean {
    val textLength = this.text.length
    val minLength = this.selection.min
    val maxLength = this.selection.max
    return textLength == minLength && textLength == maxLength
}

/**
 * True for a collapsed cursor before the first character.
 */
fun TextFieldValue.isCursorAtStart(): Boolean = selection.collapsed && selection.start == 0

/** The file [attachment] uploads, when it is there. */
private fun findUploadFile(attachment: Attachment): File? = attachment.upload?.takeIf { it.exists() }

/**
 * Returns `true` when the receiver [Attachment] is idle or in progress of uploading,
 * has an upload set and an upload file can be found for it.
 */
public fun Attachment.isPendingUpload(): Boolean {
    // The file lookup runs last, so it only runs for attachments that passed the state and upload
    // checks; other upload states never count.
    return (uploadState is Attachment.UploadState.InProgress ||
            uploadState is Attachment.UploadState.Idle) && upload != null &&
            findUploadFile(this) != null
}

/**
 * Stops at the first pending attachment; a message with no attachments gives false.
 */
public fun Message.hasPendingUploads(): Boolean {
    attachments.forEach { it ->
        if (it.isPendingUpload()) {
            return true
        }
    }
    return false
}
////////////
// END chat
////////////
