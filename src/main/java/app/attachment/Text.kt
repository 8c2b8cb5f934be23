/*
 * Hosts Android TextViews inside Compose through AndroidView. Each view is built once in factory,
 * and the update block pushes the current text into it on every recomposition.
 */
package app.attachment

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.TextViewCompat
import com.ixretec.ixretec.view.ExpandableTextView
import com.chainelsbv.ixretec.geldersepoort.R

@Composable
fun expandableText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    maxLines: Int = 3
) {
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            ExpandableTextView(context).apply {
                // Applied only when the view is created, so a later maxLines argument does not
                // reach an existing view.
                this.maxLines = maxLines
            }
        },
        update = {
            it.setText(text)
        }
    )
}

@Composable
fun richText(
    text: CharSequence,
    onClick: () -> Unit = {},
    @StyleRes textAppearance: Int = R.style.TextAppearance_Ixretec_Body2
) {
    AndroidView(factory = { context ->
        TextView(context).apply {
            TextViewCompat.setTextAppearance(
                this,
                textAppearance
            )

            // Lets ClickableSpan links inside the text respond to taps; like the text appearance,
            // this is set only at creation.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }) {
        it.text = text
        // Set on every update, so it calls the onClick from the latest composition.
        it.setOnClickListener { onClick() }
    }
}
