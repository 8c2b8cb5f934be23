/*
 * Renders a small colored tag. Its background and text colors come from theme attributes chosen by
 * TYPE. Its height, font size, corner radius and text styling depend on whether SIZE is NORMAL or
 * any other value. resolveLabelColor is called twice per composition: once for the lighter
 * background shade and once for the darker text shade.
 */
package app.attachment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixretec.ixretec.compose.SIZE
import com.ixretec.ixretec.compose.TYPE
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import java.util.Locale

@Composable
fun Label(
    text: String,
    type: TYPE,
    size: SIZE
) {
    val context = LocalContext.current
    val backgroundColor = Color(resolveLabelColor(context, type, true))
    val textColor = Color(resolveLabelColor(context, type, false))

    // Only NORMAL gets 12sp, and every other SIZE value falls back to 8sp.
    val fontSize = when (size) {
        SIZE.NORMAL -> 12.sp
        else -> 8.sp
    }
    // Only the first character changes, so "pending review" becomes "Pending review" and an empty
    // string stays empty. Locale.ROOT keeps the result independent of the device locale.
    val textCapitalized =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

    // NORMAL has a fixed 26dp height with 4dp corners. Otherwise the padding comes before the
    // background, so the 4dp acts as spacing outside a background with 3dp corners.
    Box(
        modifier = Modifier.then(
            if (size == SIZE.NORMAL) {
                Modifier
                    .height(26.dp)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(4.dp)
                    )
            } else {
                Modifier
                    .padding(horizontal = 4.dp)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(3.dp)
                    )
            }
        )
    ) {
        // Only NORMAL applies the caption style and Medium weight. The compact branch uses the
        // default text style with just the size and color set.
        if (size == SIZE.NORMAL) {
            Text(
                text = textCapitalized,
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 3.dp)
                    .align(Alignment.Center),
                color = textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.caption,
            )
        } else {
            Text(
                text = textCapitalized,
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 3.dp)
                    .align(Alignment.Center),
                color = textColor,
                fontSize = fontSize,
            )
        }
    }
}

/**
 * lighter=true gives the background shade and false gives the text shade. PRIMARY pairs its
 * lighter attribute with colorPrimaryVariant rather than a Dark attribute. The when has no else
 * branch, so any new TYPE value needs its own case here for this to compile.
 */
private fun resolveLabelColor(context: Context, type: TYPE, lighter: Boolean): Int {
    return when (type) {
        TYPE.WARNING -> context.resolveThemeAttribute(if(lighter) R.attr.colorWarningLighter else R.attr.colorWarningDark)
        TYPE.NEGATIVE -> context.resolveThemeAttribute(if(lighter) R.attr.colorNegativeLighter else R.attr.colorNegativeDark)
        TYPE.POSITIVE -> context.resolveThemeAttribute(if(lighter) R.attr.colorPositiveLighter else R.attr.colorPositiveDark)
        TYPE.NEUTRAL -> context.resolveThemeAttribute(if(lighter) R.attr.colorNeutralLighter else R.attr.colorNeutralDark)
        TYPE.PRIMARY -> context.resolveThemeAttribute(if(lighter) R.attr.colorPrimaryLighter else R.attr.colorPrimaryVariant)
    }
}
