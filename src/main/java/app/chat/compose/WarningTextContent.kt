/*
 * Shows the issue-reporting warning as rich text, loaded with getText so its string styling is
 * kept, and forwards clicks to the warning handler.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.attachment.richText
import com.chainelsbv.ixretec.geldersepoort.R

internal class WarningTextContent(
    private val onWarningClick: () -> Unit,
) {
    @Composable
    fun drawWarning() {
        val descriptor = LocalContext.current.getText(R.string.chat_issue_reporting_warning)
        richText(descriptor, { onWarningClick() })
    }
}
