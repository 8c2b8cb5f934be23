/*
 * Renders file attachments as tappable chips. AttachmentList draws an elevated full-width surface
 * that holds optional caller content above a wrapping row of chips, one per file in list order.
 * Each chip comes from AttachmentLabelItem, which shows an icon looked up from the MIME type by
 * FileListAdapter and a name shortened by truncateMiddle. Tapping a chip hands its File back
 * through onClick.
 */
package app.attachment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixretec.ixretec.api.model.File

import com.chainelsbv.ixretec.geldersepoort.R

import com.google.accompanist.flowlayout.FlowRow

import app.spinner2.FileListAdapter

@Composable
fun AttachmentLabelItem(mimeType: String?, title: String, onClick: () -> Unit) {
    val icon = FileListAdapter.getIconFor(mimeType).iconRes
    val label = truncateMiddle(title, 16)
    // The interaction source is remembered so the same instance, and its ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(bounded = true)
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(4.dp)
            .background(colorResource(R.color.gray_100), shape = RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick() }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description keeps the full title, so accessibility still reads the whole
        // name when the visible label is shortened.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = title,
            modifier = Modifier
                .padding(8.dp)
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 8.dp, bottom = 8.dp),
            maxLines = 1,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun AttachmentList(
    files: List<File>,
    onClick: (File) -> Unit,
    content: (@Composable () -> Unit)? = null,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Caller content is drawn above the chips; when it is null, only the chips appear.
            content?.invoke()
            FlowRow {
                for (file in files) {
                    // A file with a null name gets an empty label but still shows its icon and
                    // stays clickable.
                    AttachmentLabelItem(file.mimeType, file.name.orEmpty()) { onClick(file) }
                }
            }
        }
    }
}

/**
 * Keeps the start and end of a long name around "..." and returns text of maxLength or fewer
 * unchanged.
 */
fun truncateMiddle(text: String, maxLength: Int): String {
    if (text.length <= maxLength) return text
    // The same count of characters is kept from each end. For example, with maxLength 16, half is
    // 6, so "verylongfilename.pdf" becomes "verylo...me.pdf", which is 15 characters. The result
    // is one character short of maxLength whenever maxLength minus 3 is odd.
    val half = (maxLength - 3) / 2
    val start = text.substring(0, half)
    val end = text.substring(text.length - half)
    return "$start...$end"
}
