/*
 * Holds fixed preview states for the app's input components. Each val is a composable lambda
 * created once with the object, so each composition reuses the same lambda instance. Every state
 * is set by constant arguments, and the callbacks are empty, so nothing a user does in a preview
 * changes what is shown. Some vals, such as the placeholder and the option labels, exist only to
 * be passed into other vals' slot parameters. The search pair is styled to match, and a caller
 * places it next to a search field.
 */
package app.attachment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.chainelsbv.ixretec.geldersepoort.R

/** Holder of composable singletons used by the input component previews. */
object InputsSingletons {
    /**
     * Placeholder for the empty multiline input in textInputs.
     */
    val fillInPlaceholder: @Composable () -> Unit = @Composable {
        Text(text = "Fill in please")
    }
    /**
     * Stacks five text inputs from the top on the theme background. Each input varies one thing:
     * an empty multiline field with a placeholder, an error message, a short helper text, or a
     * long helper text.
     */
    val textInputs: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.background(color = MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top
        ) {
            // Baseline case: a filled value with no error, no helper and no maxLength, so it shows
            // the plain labelled field.
            TextInput(value = "Hello world", onValueChange = {

            }, errorMessage = null, helperText = null, label = "Field label")
            // The value is empty, so fillInPlaceholder is what shows; this is also the only
            // multiline input, with a limit of 50.
            TextInput(
                value = "",
                onValueChange = {

                },
                errorMessage = null,
                helperText = null,
                maxLength = 50,
                label = "Field label",
                multiline = true,
                placeholder = fillInPlaceholder
            )
            // "Hello world" is 11 characters against a maxLength of 10. The error text is passed
            // in directly rather than worked out here, so it shows no matter what the length check
            // would give.
            TextInput(
                value = "Hello world",
                onValueChange = {

                },
                errorMessage = "Input too long",
                helperText = null,
                maxLength = 10,
                label = "Field label"
            )
            // Helper text with no error and no maxLength, so this input shows the helper line by
            // itself.
            TextInput(
                value = "Hello world",
                onValueChange = {

                },
                errorMessage = null,
                helperText = "This is a helper text",
                label = "Field label",
            )
            // The helper text is long enough to wrap. The value again has 11 characters against a
            // limit of 10, but errorMessage is null, so the over-limit count appears with no error
            // text passed.
            TextInput(
                value = "Hello world",
                onValueChange = {

                },
                errorMessage = null,
                helperText = "This is a very long helper text that should go to the next line with the other",
                maxLength = 10,
                label = "Field label"
            )
        }
    }
    /**
     * lambda4 to lambda7 hold identical content; each RadioButton in radioButtons takes its own one.
     */
    val lambda4: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    val lambda5: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    val lambda6: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    val lambda7: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    /**
     * Shows four rows: one selected, one unselected, and two disabled and unselected. Because
     * selected is a constant and onClick is empty, tapping never changes which row is marked.
     */
    val radioButtons: @Composable () -> Unit = @Composable {
        Column {
            RadioButton(
                selected = true,
                onClick = {

                },
                content = lambda4
            )
            RadioButton(
                selected = false,
                onClick = {

                },
                content = lambda5
            )
            RadioButton(
                selected = false,
                onClick = {

                },
                enabled = false,
                content = lambda6
            )
            RadioButton(
                selected = false,
                onClick = {

                },
                enabled = false,
                content = lambda7
            )
        }
    }
    /**
     * lambda10 to lambda13 have the same content as lambda4 to lambda7. They are separate vals,
     * and the checkboxes use them instead of the radio buttons' lambdas.
     */
    val lambda10: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    val lambda11: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    val lambda12: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    val lambda13: @Composable () -> Unit = @Composable {
        TextOption(text = "Option")
    }
    /**
     * Same layout as radioButtons for checkboxes: checked, unchecked and two disabled unchecked rows,
     * each fixed by an empty callback.
     */
    val checkboxes: @Composable () -> Unit = @Composable {
        Column {
            Checkbox(
                checked = true,
                onCheckedChange = {

                },
                content = lambda10
            )
            Checkbox(
                checked = false,
                onCheckedChange = {

                },
                content = lambda11
            )
            Checkbox(
                checked = false,
                onCheckedChange = {

                },
                enabled = false,
                content = lambda12
            )
            Checkbox(
                checked = false,
                onCheckedChange = {

                },
                enabled = false,
                content = lambda13
            )
        }
    }
    /**
     * The 16dp start padding is smaller than the icon's 24dp. The gray_300 colour matches the icon
     * tint, so the label and icon read as one grey search hint. The font comes from
     * ThumbnailTypography, not from MaterialTheme.
     */
    val searchLabel: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.action_search),
            modifier = Modifier.padding(start = 16.dp),
            color = colorResource(id = R.color.gray_300),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = ThumbnailTypography.fontFamily
        )
    }
    /**
     * Uses R.string.action_search like searchLabel, so the icon's content description is the same
     * string as the visible search label.
     */
    val searchIcon: @Composable () -> Unit = @Composable {
        // The painter is a drawable resource, and the tint colours it at draw time, so the
        // drawable's own colours are replaced by gray_300.
        Icon(
            painter = painterResource(id = R.drawable.sc_search),
            contentDescription = stringResource(id = R.string.action_search),
            modifier = Modifier.padding(start = 24.dp),
            tint = colorResource(id = R.color.gray_300),
        )
    }
}
