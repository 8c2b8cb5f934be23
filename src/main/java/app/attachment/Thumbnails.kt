/*
 * Draws a profile avatar. Thumbnail turns a ProfileListItem into a thumb type, a name and an
 * optional image URL. It then calls ImageThumbnail when a URL exists and PlaceholderThumbnail
 * otherwise. Both draw at size.toDp(), with a circle for users and a 4dp rounded square for other
 * types. Both attach clickable even when onClick is null. The placeholder stacks a faded type icon
 * under up to two initials from toDisplayLabel, drawn only when startsWithAlphanumeric accepts the
 * name.
 */
package app.attachment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import java.util.Locale

@Composable
fun Thumbnail(profile: ProfileListItem, size: Profile.Size, onClick: (() -> Unit)? = null) {
    // The when has no else, so adding a TYPE value fails compilation here until it is mapped.
    val profileType = when (profile.profileType) {
        ProfileListItem.TYPE.HOUSEHOLD -> Profile.ProfileThumbType.HOUSEHOLD
        ProfileListItem.TYPE.COMPANY -> Profile.ProfileThumbType.COMPANY
        ProfileListItem.TYPE.ACCOUNT -> Profile.ProfileThumbType.USER
    }
    // An empty resizedUrlSmall falls back to image.url. For example, "" with url "a.jpg" gives
    // "a.jpg". A null image gives null.
    val imageUrl = profile.image?.resizedUrlSmall?.takeIf { it.isNotEmpty() } ?: profile.image?.url
    // A null title becomes "", which startsWithAlphanumeric rejects, so the placeholder then shows
    // only its icon.
    val name = profile.title ?: ""
    if (imageUrl.isNullOrEmpty()) {
        PlaceholderThumbnail(profileType, name, size, onClick)
    } else {
        ImageThumbnail(profileType, name, imageUrl, size, onClick)
    }
}

@Composable
fun ImageThumbnail(
    type: Profile.ProfileThumbType,
    name: String,
    imageUrl: Any,
    size: Profile.Size,
    onClick: (() -> Unit)? = null,
) {
    // Must match the shape rule in PlaceholderThumbnail so that loaded and fallback avatars line
    // up.
    val shape = if (type == Profile.ProfileThumbType.USER) {
        CircleShape
    } else {
        RoundedCornerShape(4.dp)
    }

    // The border is drawn with the same shape before clipping, so the outline follows the circle
    // or rounded corners.
    Image(
        painter = rememberAsyncImagePainter(imageUrl),
        contentDescription = name,
        modifier = Modifier
            .size(size.toDp())
            .border(1.dp, colorResource(R.color.gray_300), shape)
            .clip(shape)
            .clickable { onClick?.invoke() },
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun PlaceholderThumbnail(
    type: Profile.ProfileThumbType,
    name: String,
    size: Profile.Size,
    onClick: (() -> Unit)? = null,
) {
    val backgroundColor = if (type == Profile.ProfileThumbType.HOUSEHOLD) {
        MaterialTheme.colors.secondary
    } else {
        colorResource(R.color.gray_300)
    }

    // Household icons sit on the theme's secondary color and are drawn fainter (0.4 against 0.6).
    val alpha = if (type == Profile.ProfileThumbType.HOUSEHOLD) 0.4f else 0.6f

    // else covers COMPANY and any other non-user, non-household type.
    val icon = when (type) {
        Profile.ProfileThumbType.USER -> R.drawable.ic_user_thumb_filled
        Profile.ProfileThumbType.HOUSEHOLD -> R.drawable.ic_house_filled
        else -> R.drawable.ic_company_filled
    }

    val multiplier = 0.8f
    // Non-user icons sit bottom-end while the initials sit top-start, so the two overlap only
    // partly. User icons and initials share the centre.
    val iconAlignment = when (type) {
        Profile.ProfileThumbType.USER -> Alignment.Center
        else -> Alignment.BottomEnd
    }

    val textAlignment = when (type) {
        Profile.ProfileThumbType.USER -> Alignment.Center
        else -> Alignment.TopStart
    }

    val shape = if (type == Profile.ProfileThumbType.USER) {
        CircleShape
    } else {
        RoundedCornerShape(4.dp)
    }

    val textColor = when (type) {
        Profile.ProfileThumbType.HOUSEHOLD -> MaterialTheme.colors.onSecondary
        else -> MaterialTheme.colors.onSurface
    }

    val fontSize = when (size) {
        Profile.Size.EXTRA_SMALL -> 15.sp
        Profile.Size.SMALL -> 20.sp
        Profile.Size.MEDIUM -> 25.sp
        Profile.Size.LARGE -> 55.sp
    }

    // Clipping before background keeps the fill inside the circle or rounded square.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(size.toDp())
            .clip(shape)
            .background(backgroundColor)
            .clickable { onClick?.invoke() },
    ) {
        // Padding comes after fillMaxSize, so it shrinks the icon inside its 80% box rather than
        // the box itself.
        val iconModifier = Modifier
            .fillMaxSize(multiplier)
            .align(iconAlignment)
            .padding(horizontal = (if (type != Profile.ProfileThumbType.USER) 4 else 0).dp)
            .clipToBounds()

        val textModifier = Modifier
            .padding(horizontal = (if (type != Profile.ProfileThumbType.USER) 4 else 0).dp)
            .align(textAlignment)

        // Box stacks children in order, so the icon is drawn under the initials.
        Image(
            painter = painterResource(icon),
            contentDescription = name,
            modifier = iconModifier,
            contentScale = ContentScale.Fit,
            alpha = alpha,
        )

        // Only ASCII letters and digits pass here, so a name such as "Émile" shows no initials
        // even though toDisplayLabel would accept it.
        if (startsWithAlphanumeric(name)) {
            Text(
                toDisplayLabel(name),
                fontSize = fontSize,
                fontFamily = ThumbnailTypography.fontFamily,
                fontWeight = FontWeight.SemiBold,
                color = textColor,
                modifier = textModifier,
            )
        }
    }
}

/**
 * Returns the first two characters of [text] with the first one in title case,
 * or "-" when [text] contains no letters or digits.
 */
fun toDisplayLabel(text: String): String {
    // The filtered string only chooses between "-" and a label. The label comes from the
    // unfiltered text, so "a-b" gives "A-".
    val filteredLetters = text.filter { it.isLetterOrDigit() }
    if (filteredLetters.isEmpty()) {
        return "-"
    }

    val twoChars = text.take(2)

    // Only a lowercase first character changes, for example "ab" gives "Ab". Locale.ROOT avoids
    // language-specific case mapping.
    return twoChars.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
}

/**
 * Returns true if the first character of [c] is an ASCII letter or digit.
 */
fun startsWithAlphanumeric(c: String): Boolean {
    // Returning early for an empty string keeps c[0] from throwing.
    if (c.isEmpty()) return false
    val first = c[0]
    return (first in 'A'..'Z') || (first in 'a'..'z') || (first in '0'..'9')
}
