/*
 * Lays out label/value pairs: KeyValueTable stacks whatever rows its content emits in a column,
 * and each KeyValueRow places a bold label beside caller-supplied value content with a divider
 * underneath.
 */
package app.attachment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.chainelsbv.ixretec.geldersepoort.R

@Composable
fun KeyValueRow(label: String, valueContent: @Composable () -> Unit) {
    Column {
        Row(Modifier.padding(vertical = 8.dp)) {
            // Weights 0.4 and 0.6 split the row's width, so on a 300dp row the label gets 120dp
            // and the value gets 180dp.
            Text(label, Modifier.weight(.4f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.button)
            Box(Modifier.weight(.6f)) {
                valueContent()
            }
        }
        Divider(color = colorResource(R.color.gray_200))
    }
}

@Composable
fun KeyValueTable(content: @Composable () -> Unit) {
    Column {
        content()
    }
}
