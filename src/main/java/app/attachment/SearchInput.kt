/*
 * Draws the app's single-line search field, with a localised search placeholder and a leading
 * search icon, and reports every edit to the caller.
 */
package app.attachment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * A one-line search field: [query] (empty while null), each change handed to [onQueryChange].
 */
@Composable
fun SearchInput(
    query: String?,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The field holds no text of its own: a typed change shows only after the caller passes it
    // back as query, and an empty query shows the placeholder.
    OutlinedTextField(
        value = query ?: "",
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        placeholder = { Text(stringResource(R.string.action_search)) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        singleLine = true,
    )
}
