/*
 * Draws an uppercased button label inside a row, choosing the text from a flag fixed at
 * construction.
 */
package app.chat.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.chainelsbv.ixretec.geldersepoort.R

class CreateButtonLabel(private val isCreate: Boolean) {
    @Composable
    fun RowScope.drawLabel() {
        // True shows the create string resource, and false shows the next string.
        if (isCreate) Text(stringResource(R.string.create).uppercase())
        else Text(stringResource(R.string.next).uppercase())
    }
}
