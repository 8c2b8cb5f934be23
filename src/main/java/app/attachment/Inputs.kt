package app.attachment

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.chainelsbv.ixretec.geldersepoort.R
import com.ixretec.ixretec.util.HtmlUtils

/**
 * The label above an input; an optional input says so after its label.
 */
@Composable
fun InputLabel(text: String, isOptional: Boolean = false) {
    Text(
        text = if (isOptional) "$text (${stringResource(R.string.optional)})" else text,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(bottom = 4.dp)
    )
}

/**
 * A line of explanation under an input's label.
 */
@Composable
fun InputInfoText(text: String) {
    Text(text = text, style = MaterialTheme.typography.caption, color = colorResource(R.color.gray_600))
}

/**
 * The error an input's check gives, in red under the input.
 */
@Composable
fun InputError(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.caption, color = colorResource(R.color.red_600))
}

/**
 * A labelled text field with an optional helper text, an error and a character limit (typing past
 * [maxLength] is not taken).
 */
@Composable
fun TextInput(
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?,
    helperText: String?,
    label: String,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    multiline: Boolean = false,
    placeholder: (@Composable () -> Unit)? = null,
    isOptional: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        InputLabel(label, isOptional)
        helperText?.takeIf { it.isNotEmpty() }?.let { InputInfoText(it) }
        OutlinedTextField(
            value = value,
            onValueChange = { if (maxLength == null || it.length <= maxLength) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = placeholder,
            isError = errorMessage != null,
            singleLine = !multiline,
            minLines = if (multiline) 3 else 1,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
        )
        Row(Modifier.fillMaxWidth()) {
            errorMessage?.let { InputError(it, Modifier.weight(1f)) }
            maxLength?.let { Text("${value.length}/$it", style = MaterialTheme.typography.caption) }
        }
    }
}

/**
 * The text of a choice beside its radio button or check box.
 */
@Composable
fun TextOption(text: String) {
    Text(text = text)
}

/**
 * A choice whose text is HTML (links, emphasis).
 */
@Composable
fun RichTextOption(text: String) {
    AndroidView(
        factory = { TextView(it).apply { movementMethod = LinkMovementMethod.getInstance() } },
        update = { it.text = HtmlUtils.fromHtmlWithBullets(text) }
    )
}

/**
 * A radio button with its option beside it.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material.RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        content()
    }
}

/**
 * A check box with its option beside it.
 */
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material.Checkbox(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        content()
    }
}
