/*
 * Renders a full-width notice card whose stripe and background colours come from theme attributes
 * chosen by the notice colour. The content overload builds the card from a 4dp coloured stripe, an
 * optional icon and a padded slot for caller content, and the text overload puts a string into
 * that slot. resolveNoticeColor maps each NoticeColor to a strong or lighter theme attribute and
 * resolves it through the current Context, so the colours follow the active theme.
 */
package app.attachment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.NoticeView
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * A notice (or alert, toast) that can be used to inform the user about something.
 */
@Composable
fun NoticeView(color: NoticeView.NoticeColor, icon: Int? = null, content: @Composable () -> Unit) {
    val context = LocalContext.current

    // The strong variant colours the stripe and the lighter variant fills the card; for example,
    // POSITIVE gives colorPositive for the line and colorPositiveLighter for the background.
    val lineColor = Color(resolveNoticeColor(context, color, false))
    val backgroundColor = Color(resolveNoticeColor(context, color, true))

    Card(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
    ) {
        // Intrinsic max height makes the row as tall as its tallest child, so the stripe's
        // fillMaxHeight spans exactly the notice's height instead of an unbounded one.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
        ) {
            // Colored stripe along the leading edge of the notice
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(lineColor)
            )
            // Without an icon, the content's padding starts directly after the stripe.
            if (icon != null) {
                Icon(painterResource(icon), "icon", modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
                    .size(16.dp))
            }
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                content()
            }
        }
    }
}

@Composable
fun NoticeView(color: NoticeView.NoticeColor, text: String, icon: Int? = null) {
    // Delegates to the content overload so text notices share its stripe, icon and padding layout.
    NoticeView(color = color, icon = icon) {
        Text(text, style = MaterialTheme.typography.h1)
    }
}

/**
 * A true lighter value selects the background variant and false selects the stripe variant; the
 * when has no else branch, so each NoticeColor case needs its own pair of attributes.
 */
private fun resolveNoticeColor(context: Context, color: NoticeView.NoticeColor, lighter: Boolean): Int {
    val attr = when (color) {
        NoticeView.NoticeColor.NEUTRAL -> if (lighter) R.attr.colorNeutralLighter else R.attr.colorNeutral
        NoticeView.NoticeColor.POSITIVE -> if (lighter) R.attr.colorPositiveLighter else R.attr.colorPositive
        NoticeView.NoticeColor.NEGATIVE -> if (lighter) R.attr.colorNegativeLighter else R.attr.colorNegative
        NoticeView.NoticeColor.WARNING -> if (lighter) R.attr.colorWarningLighter else R.attr.colorWarning
    }
    return context.resolveThemeAttribute(attr)
}
