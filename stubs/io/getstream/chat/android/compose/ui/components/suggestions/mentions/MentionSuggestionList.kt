// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.ui.components.suggestions.mentions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.User

/**
 * The [users] that can be mentioned, each drawn by [itemContent] (by default its name; a tap runs
 * [onMentionSelected]).
 */
@Composable
fun MentionSuggestionList(
    users: List<User>,
    modifier: Modifier = Modifier,
    onMentionSelected: (User) -> Unit = {},
    itemContent: @Composable (User) -> Unit = { user ->
        Text(
            text = user.name.ifEmpty { user.id },
            modifier = Modifier.fillMaxWidth().clickable { onMentionSelected(user) }.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    },
) {
    Card(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp), elevation = 4.dp) {
        LazyColumn(modifier = Modifier.heightIn(max = 200.dp)) {
            items(users, key = { it.id }) { itemContent(it) }
        }
    }
}
