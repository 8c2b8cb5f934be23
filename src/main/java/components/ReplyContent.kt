package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.attachment.Label
import com.ixretec.ixretec.compose.SIZE
import com.ixretec.ixretec.compose.TYPE

/**
 * The header of a reply: the author's name in bold, the line under it (company or time) and the
 * reply's labels as small neutral chips, in the order given.
 */
@Composable
fun ReplyContent(name: String, dateTime: String, labels: List<String>) {
    Column {
        Text(text = name, style = MaterialTheme.typography.body2, fontWeight = FontWeight.Bold)
        Text(text = dateTime, style = MaterialTheme.typography.caption)
        // No row is added for a reply without labels.
        if (labels.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                for (label in labels) {
                    Label(text = label, type = TYPE.NEUTRAL, size = SIZE.SMALL)
                }
            }
        }
    }
}
