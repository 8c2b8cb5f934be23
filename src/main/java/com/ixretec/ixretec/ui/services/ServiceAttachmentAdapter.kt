/*
 * Shows a list of File attachments as ViewPager pages, each an image loaded by Glide.
 * setAttachments copies the incoming list and calls notifyDataSetChanged; because getItemPosition
 * always answers POSITION_NONE, the pager then destroys and recreates every page. instantiateItem
 * inflates a page, starts the image load and reports its success or failure through imageCallback.
 * It also routes taps to actionListener and records the page in views so findPageObject can hand
 * it out until destroyItem removes it.
 */
package com.ixretec.ixretec.ui.services

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.spinner2.AttachmentPagerAdapter
import app.ui2.IndexedItemProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixretec.ixretec.api.model.File
import com.chainelsbv.ixretec.geldersepoort.R
import image.ImageCallback

class ServiceAttachmentAdapter(
    private val context: Context,
    private val actionListener: AttachmentPagerAdapter.ActionListener?,
    var imageCallback: ImageCallback?
) : PagerAdapter(),
    IndexedItemProvider {

    /**
     * Live pages keyed by position. An entry is added in instantiateItem and dropped in
     * destroyItem, so findPageObject returns null for pages not currently created.
     */
    private val views: SparseArray<Any> = SparseArray()
    /**
     * Private copy of the shown attachments, changed only by setAttachments; getCount and
     * instantiateItem read it by position.
     */
    private val attachments: ArrayList<File> = ArrayList()

    override fun findPageObject(index: Int): Any? {
        return views.get(index)
    }

    private fun onAttachmentClicked(attach: File, view: ImageView, layout: View) {
        // Forwards the attachment and its ImageView to the listener with an empty string as the
        // third argument; the layout argument is not passed on.
        actionListener?.onAction(attach, view, "")
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        views.remove(position)

        container.removeView(obj as View)
    }

    override fun getCount() = attachments.size

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every live page after
     * notifyDataSetChanged, so a new list at the same size still shows its new images.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    fun setAttachments(attachments: List<File>) {
        // List equality compares elements, so an identical list is a no-op; this also keeps
        // clear() from emptying the internal list when that same list is passed in.
        if (attachments != this.attachments) {
            this.attachments.clear()
            this.attachments.addAll(attachments)

            notifyDataSetChanged()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = attachments[position]
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Only image attachments get a page; any other item makes instantiateItem throw a plain
        // Exception.
        val root = when {
            item.isImage -> {

                // Inflated without a parent; the container attaches it below with addView.
                val root = inflater.inflate(R.layout.service_image, null)
                val imageView = root.findViewById<ImageView>(R.id.ImageViewMessage)

                Glide.with(context)
                    .load(item.resizedUrlLargeOrOriginal)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .placeholder(R.drawable.image_placeholder)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageCallback?.onFailed()
                            // Returning false lets Glide go on with its default handling of the
                            // target after the callback has been told.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageCallback?.onLoaded()
                            return false
                        }
                    })
                    .into(imageView)

                // Without a listener the image gets no click handler, so taps do nothing.
                if(actionListener !=null){
                    imageView.setOnClickListener { v -> onAttachmentClicked(item, imageView, v) }
                }
                root
            }
            else -> throw Exception()
        }

        container.addView(root)

        views.put(position, root)

        return root
    }

    /**
     * instantiateItem returns the root view itself as the page key, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
