/*
 * Builds avatar images for accounts, member accounts, companies and profile list items, and loads
 * them with Glide into image views, a two-icon binding or a Glide target. Each loader first draws
 * a letter tile from the name, sized by the view's layout params and a Size and styled by a
 * ProfileThumbType. When there is no image the tile itself is loaded; otherwise the remote image
 * loads with the tile as placeholder. Account images go through applyCircleTransform and company
 * logos through applyFitTransform, while getCompanyThumbType and toThumbType map domain types to
 * the thumb type the tile generator receives.
 */
package com.ixretec.ixretec.util

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import avatar.Encoder
import avatar.LetterTileGenerator
import app.binding.ParticipantIconsBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.MemberAccount
import images.applyCircleTransform
import images.applyFitTransform

object Profile {

    enum class ProfileThumbType {
        COMPANY,
        COMMUNITY,
        SERVICE_PROVIDER,
        HOUSEHOLD,
        USER
    }

    enum class Shape {
        CIRCLE, SQUARE
    }

    enum class Size {
        EXTRA_SMALL, SMALL, MEDIUM, LARGE;

        /**
         * Gives a Dp edge for each size, from 30dp for EXTRA_SMALL up to 100dp for LARGE. The
         * loaders below pass the Size itself to the tile generator rather than these values.
         */
        fun toDp(): Dp {
            return when (this) {
                EXTRA_SMALL -> 30.dp
                SMALL -> 40.dp
                MEDIUM -> 50.dp
                LARGE -> 100.dp
            }
        }
    }

    /**
     * An expression when over every ProfileListItem.TYPE, so a new TYPE value fails to compile
     * until it is mapped here. ACCOUNT maps to USER.
     */
    private fun toThumbType(item: ProfileListItem): ProfileThumbType {
        return when (item.profileType) {
            ProfileListItem.TYPE.ACCOUNT -> ProfileThumbType.USER
            ProfileListItem.TYPE.COMPANY -> ProfileThumbType.COMPANY
            ProfileListItem.TYPE.HOUSEHOLD -> ProfileThumbType.HOUSEHOLD
        }
    }

    /**
     * An empty account name draws "?" on the tile. The view's layoutParams must already be set,
     * because their width and height size the tile.
     */
    @JvmStatic
    fun loadAccountImage(context: Context, account: Account, imageView: ImageView, size: Size) {
        // Letter tile used as the avatar or as its placeholder.
        val letterTile = LetterTileGenerator.create(context).createBitmap(
                account.name.let { if (it.isEmpty()) "?" else it },
                imageView.layoutParams.width,
                imageView.layoutParams.height,
                size,
                ProfileThumbType.USER
        )

        if (account.image == null) {
            Glide.with(context).load(letterTile)
                    .applyCircleTransform(true, context)
                    .into(imageView)
        } else {
            Glide.with(context).load(account.image)
                    .applyCircleTransform(false, context)
                    .placeholder(BitmapDrawable(context.resources, letterTile))
                    .into(imageView)
        }
    }

    /**
     * Same as loadCompanyLogo with no Encoder, so no load listener is attached and nothing is
     * notified.
     */
    @JvmStatic
    fun loadCompanyImage(context: Context, activeCompany: Company, imageView: ImageView, size: Size) {
        return loadCompanyLogo(context, activeCompany, imageView, size, null)
    }

    /**
     * Checks run in order, so a household that is also a group still maps to HOUSEHOLD. A group of
     * any other type maps to COMMUNITY, and every remaining entity type falls back to COMPANY.
     */
    fun getCompanyThumbType(company: Company): ProfileThumbType {
        return if (company.entityType == EntityType.HOUSEHOLD) {
            ProfileThumbType.HOUSEHOLD
        } else if (company.group) {
            ProfileThumbType.COMMUNITY
        } else if (company.entityType == EntityType.COMPANY) {
            ProfileThumbType.COMPANY
        } else {
            ProfileThumbType.COMPANY
        }
    }

    /**
     * Fills both icons of a ParticipantIconsBinding. The entity icon always uses an EXTRA_SMALL
     * tile and the square logo, while size applies only to the user icon's tile.
     */
    fun bindProfileThumbs(
            binding: ParticipantIconsBinding, account: Account, entity: Company, size: Size) {

        val context = binding.root.context

        val genr = LetterTileGenerator.create(context)

        val letterTile = genr.createBitmap(
                entity.name,
                binding.entityIcon.layoutParams.width,
                binding.entityIcon.layoutParams.height,
                Profile.Size.EXTRA_SMALL,
                getCompanyThumbType(entity))

        if (entity.logoResourceSquare == null) {
            Glide.with(context).load(letterTile)
                    .applyFitTransform(false, context)
                    .into(binding.entityIcon)
        } else {
            Glide.with(context).load(entity.logoResourceSquare)
                    .fitCenter()
                    .applyFitTransform(true, context)
                    .placeholder(BitmapDrawable(context.resources, letterTile))
                    .into(binding.entityIcon)
        }

        // The user half follows the same rules as loadAccountImage, with "?" for an empty name and
        // a circle transform.
        val letterTileEntity = genr.createBitmap(
                account.name.let { if (it.isEmpty()) "?" else it },
                binding.userIcon.layoutParams.width,
                binding.userIcon.layoutParams.height,
                size,
                ProfileThumbType.USER
        )

        if (account.image == null) {
            Glide.with(context).load(letterTileEntity)
                    .applyCircleTransform(true, context)
                    .into(binding.userIcon)
        } else {
            Glide.with(context).load(account.image)
                    .applyCircleTransform(false, context)
                    .placeholder(BitmapDrawable(context.resources, letterTileEntity))
                    .into(binding.userIcon)
        }
    }

    /**
     * The tile text is the title, or "?" when the title is null or empty; the thumb type comes
     * from toThumbType.
     */
    fun loadProfileItem(context: Context, profile: ProfileListItem, imageView: ImageView, size: Size) {

        val letterTile = LetterTileGenerator.create(context).createBitmap(
                if (profile.title?.isEmpty() == false) profile.title else "?",
                imageView.layoutParams.width,
                imageView.layoutParams.height,
                size,
                toThumbType(profile)
        )

        // One builder serves both sources: the tile when image is null, else the remote image.
        val reqBuilder = if (profile.image == null) Glide.with(context).load(letterTile)
        else Glide.with(context).load(profile.image)

        // ACCOUNT items are center-cropped into a circle and other types are fit-centered. The
        // boolean passed to each transform is whether a remote image is being loaded.
        if (profile.profileType == ProfileListItem.TYPE.ACCOUNT) {
            reqBuilder.centerCrop()
                    .applyCircleTransform(profile.image != null, context)
        } else {
            reqBuilder.fitCenter()
                    .applyFitTransform(profile.image != null, context)
        }

        // The tile is set as placeholder even when the tile itself is the model being loaded.
        reqBuilder.placeholder(BitmapDrawable(context.resources, letterTile))
                .into(imageView)
    }

    fun loadProfileIntoTarget(
            context: Context,
            profile: ProfileListItem,
            target: Target<Drawable>,
            size: Size) {

        // A load is requested only when the profile has an image. With none, nothing is started
        // and the target receives no callback.
        profile.image?.let {
            Glide.with(context).load(profile.image)
                    .applyCircleTransform(true, context).apply {
                        // The profile type picks the final crop and transform, as in
                        // loadProfileItem.
                        if (profile.profileType == ProfileListItem.TYPE.ACCOUNT) {
                            centerCrop().applyCircleTransform(true, context)
                        } else {
                            fitCenter().applyFitTransform(true, context)
                        }
                    }.into(target)
        }
    }

    /**
     * Loads a company logo into imageView. When enc is given, a ProfileLoadListener reports the
     * logo request's outcome to it.
     */
    fun loadCompanyLogo(
            context: Context,
            activeCompany: Company,
            imageView: ImageView,
            size: Size,
            enc: Encoder?) {

        val letterTile = LetterTileGenerator.create(context).createBitmap(
                activeCompany.name,
                imageView.layoutParams.width,
                imageView.layoutParams.height,
                size,
                getCompanyThumbType(activeCompany)
        )

        // LARGE prefers the full logo and falls back to the square one; every other size uses only
        // the square logo. A company with only a full logo shows it at LARGE but shows the tile at
        // MEDIUM.
        val logo = when (size) {
            Profile.Size.LARGE -> {
                activeCompany.logoResource ?: activeCompany.logoResourceSquare
            }
            else -> activeCompany.logoResourceSquare
        }

        // With no logo the tile is loaded directly and no listener is attached, so enc gets
        // neither onSuccess nor onFailure.
        if (logo == null) {
            Glide.with(context).load(letterTile)
                    .applyFitTransform(false, context)
                    .into(imageView)
        } else {
            Glide.with(context).load(logo)
                    .listener(enc?.let { ProfileLoadListener(enc) })
                    .fitCenter()
                    .applyFitTransform(true, context)
                    .placeholder(BitmapDrawable(context.resources, letterTile))
                    .into(imageView)
        }
    }

    /**
     * Like loadAccountImage, but MemberAccount names may be null, and both null and empty draw
     * "?".
     */
    fun loadMemberAccountImage(context: Context, account: MemberAccount, imageView: ImageView, size: Size) {
        val lgen = LetterTileGenerator.create(context)
        val text = if (account.name?.isEmpty() == false) account.name!! else "?"

        val letterTile = lgen.createBitmap(
                text,
                imageView.layoutParams.width,
                imageView.layoutParams.height,
                size,
                ProfileThumbType.USER
        )

        if (account.image == null) {
            Glide.with(context).load(letterTile)
                    .applyCircleTransform(true, context)
                    .into(imageView)
        } else {
            Glide.with(context).load(account.image)
                    .applyCircleTransform(false, context)
                    .placeholder(BitmapDrawable(context.resources, letterTile))
                    .into(imageView)
        }
    }

    /**
     * Gives each view the same images as bindProfileThumbs. Only the order differs, with the user
     * icon requested before the entity icon.
     */
    fun bindProfileThumbsSwapped(
            binding: ParticipantIconsBinding, account: Account, entity: Company, size: Size) {

        val context = binding.root.context

        val lgen = LetterTileGenerator.create(context)

        val letterTile = lgen.createBitmap(
                account.name.let { if (it.isEmpty()) "?" else it },
                binding.userIcon.layoutParams.width,
                binding.userIcon.layoutParams.height,
                size,
                ProfileThumbType.USER
        )

        if (account.image == null) {
            Glide.with(context).load(letterTile)
                    .applyCircleTransform(true, context)
                    .into(binding.userIcon)
        } else {
            Glide.with(context).load(account.image)
                    .applyCircleTransform(false, context)
                    .placeholder(BitmapDrawable(context.resources, letterTile))
                    .into(binding.userIcon)
        }

        val letterTileEntity = lgen.createBitmap(
                entity.name,
                binding.entityIcon.layoutParams.width,
                binding.entityIcon.layoutParams.height,
                Profile.Size.EXTRA_SMALL,
                getCompanyThumbType(entity))

        if (entity.logoResourceSquare == null) {
            Glide.with(context).load(letterTileEntity)
                    .applyFitTransform(false, context)
                    .into(binding.entityIcon)
        } else {
            Glide.with(context).load(entity.logoResourceSquare)
                    .fitCenter()
                    .applyFitTransform(true, context)
                    .placeholder(BitmapDrawable(context.resources, letterTileEntity))
                    .into(binding.entityIcon)
        }
    }
}
