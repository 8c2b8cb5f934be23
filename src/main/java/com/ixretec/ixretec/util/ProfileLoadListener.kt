/*
 * Forwards the outcome of a Glide drawable request to an Encoder, calling onSuccess when the
 * resource is ready and onFailure when loading fails.
 */
package com.ixretec.ixretec.util

import android.graphics.drawable.Drawable
import avatar.Encoder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProfileLoadListener(private val encoder: Encoder)
    : RequestListener<Drawable> {

    override fun onResourceReady(
            resource: Drawable, model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean): Boolean {

        encoder.onSuccess()

        // Returning false leaves the event unhandled, so Glide still sets the resource or error on
        // the target.
        return false
    }

    override fun onLoadFailed(
            e: GlideException?, model: Any?,
            target: Target<Drawable>, isFirstResource: Boolean): Boolean {

        encoder.onFailure()

        return false
    }
}
