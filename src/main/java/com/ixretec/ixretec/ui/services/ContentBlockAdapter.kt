/*
 * Shows a list of content blocks in a RecyclerView, choosing one of four layouts per block kind
 * and binding text, a button, a list of files or a paged image gallery into it. getItemViewType
 * turns each block's content type into a number from 0 to 3, onCreateViewHolder inflates the
 * layout for that number, and onBindViewHolder fills whichever views that layout holds. Button
 * presses, file taps and image taps are not handled here but passed to the ContentBlockListener
 * given at construction. The gallery's previous and next buttons and its page indicator are wired
 * on each bind to a new pager adapter.
 */
package com.ixretec.ixretec.ui.services

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.attachment.AttachmentList
import app.spinner2.AttachmentPagerAdapter
import app.spinner2.ListAdapterBase
import app.ui2.hide
import app.ui2.show
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.ixretec.ixretec.api.model.ButtonContentBlock
import com.ixretec.ixretec.api.model.ContentBlock
import com.ixretec.ixretec.api.model.ContentBlockType
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.FileContentBlock
import com.ixretec.ixretec.api.model.ImageContentBlock
import com.ixretec.ixretec.api.model.TextContentBlock
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.view.WrapContentHeightViewPager
import com.chainelsbv.ixretec.geldersepoort.R
import me.relex.circleindicator.CircleIndicator
import pager.PageCallback

class ContentBlockAdapter(context: Context, private val listener: ContentBlockListener) :
    ListAdapterBase<ContentBlock, ContentBlockAdapter.ContentBlockViewHolder>(context) {
    /**
     * Looks up every view id that any block layout may use. An id missing from the inflated layout
     * leaves its field null, so only the fields of the holder's own view type can be relied on.
     */
    class ContentBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textBlock: TextView? = itemView.findViewById(R.id.service_text_block)
        val button: Button? = itemView.findViewById(R.id.service_button)
        val attachmentsView: ComposeView? = itemView.findViewById(R.id.attachments_view)
        val attachmentPager: WrapContentHeightViewPager? = itemView.findViewById(R.id.attachmentPager)
        val leftNavButton: ImageButton? = itemView.findViewById(R.id.left_nav)
        val rightNavButton: ImageButton? = itemView.findViewById(R.id.right_nav)
    }

    /**
     * Receives every action a block cannot handle itself; the adapter only decides which of these
     * calls to make.
     */
    interface ContentBlockListener {
        fun onButtonClicked(button: ButtonContentBlock)
        fun onFileDownload(file: File)
        fun onFileClicked(file: File, sharedElement: View?, transitionName: String?)
    }

    /**
     * Only attached to button views during binding, so the cast holds while each item is bound
     * into the layout of its own type.
     */
    private fun onButtonClick(block: ContentBlock, view: View) {
        listener.onButtonClicked(block as ButtonContentBlock)
    }

    /**
     * Moves one page back; on the first page the index stays at 0.
     */
    private fun onPrevClick(holder: ContentBlockViewHolder, view: View) {
        val currentItem = holder.attachmentPager!!.currentItem
        if (currentItem > 0) holder.attachmentPager.currentItem = currentItem - 1
        else if (currentItem == 0) holder.attachmentPager.currentItem = currentItem
    }

    private fun onNextClick(holder: ContentBlockViewHolder, view: View) {
        holder.attachmentPager!!.currentItem = holder.attachmentPager.currentItem + 1;
    }

    /**
     * The branches test the item's class, and each one writes only to the views of its own layout;
     * the image branch uses the pager and both navigation buttons with !!, so they must exist in
     * the images layout.
     */
    override fun onBindViewHolder(holder: ContentBlockViewHolder, position: Int) {
        val item = getItem(position)
        if (item is TextContentBlock) {
            // Blank text still writes an empty string, so a recycled holder does not keep showing
            // the previous block's text.
            if (item.text.isNotEmpty()) {
                holder.textBlock?.text = HtmlUtils.trimTrailingWhitespace(
                    HtmlUtils.fromHtmlWithBullets(item.text)
                )
                // LinkMovementMethod lets the links produced from the HTML respond to taps.
                holder.textBlock?.movementMethod = LinkMovementMethod.getInstance()
            } else {
                holder.textBlock?.text = ""
            }
        }
        if (item is ButtonContentBlock) {
            holder.button?.text = HtmlUtils.fromHtmlWithBullets(item.text)
            // The click listener is replaced on every bind, so a recycled button always reports
            // the block it currently shows.
            holder.button?.setOnClickListener { view -> onButtonClick(item, view) }
        }
        if (item is FileContentBlock) {
            holder.attachmentsView?.apply {
                setContent {
                    // Images and videos open in the viewer, other files are downloaded
                    AttachmentList(item.files, { file ->
                        if (!file.isImage() && !file.isVideo()) {
                            listener.onFileDownload(file)
                        } else {
                            listener.onFileClicked(file, null, null)
                        }
                    })
                }
            }
        }
        if (item is ImageContentBlock) {
            val handler = object : AttachmentPagerAdapter.ActionListener {
                override fun onAction(file: File, sharedElement: View, transitionName: String) {
                    // An image of a service has no watermark: the pager gives an empty text.
                    listener.onFileClicked(file, sharedElement, transitionName.ifEmpty { null })
                }
            }
            val cb = object : PageCallback {
                override fun onPageCleared() { }

                override fun onHeightReset() {
                    // Zeroing cHeight and requesting a new layout pass makes the wrap-content
                    // pager measure its height again.
                    holder.attachmentPager?.cHeight = 0
                    holder.attachmentPager?.requestLayout()
                }
            }
            // A new pager adapter is built on every bind, so pages left over from a recycled
            // holder's earlier block are dropped.
            val attachmentAdapter = ServiceAttachmentAdapter(context, handler, cb)

            holder.attachmentPager!!.adapter = attachmentAdapter
            attachmentAdapter.setAttachments(item.files)

            holder.leftNavButton!!.setOnClickListener { view -> onPrevClick(holder, view) }
            holder.rightNavButton!!.setOnClickListener { view -> onNextClick(holder, view) }

            val indicator = holder.itemView.findViewById<CircleIndicator>(R.id.attachmentPagerIndicator)

            // Arrows and dot indicator are shown only for two or more pages; with one page or none
            // they are hidden and the indicator is not attached.
            if (attachmentAdapter.count > 1) {
                holder.leftNavButton!!.show()
                holder.rightNavButton!!.show()
                indicator.show()
                indicator.setViewPager(holder.attachmentPager)
            } else {
                holder.leftNavButton!!.hide()
                holder.rightNavButton!!.hide()
                indicator.hide()
            }
            // Every bind starts the gallery at its first page.
            holder.attachmentPager.currentItem = 0
        }
    }

    private fun createViewHolder(layoutRes: Int, parent: ViewGroup): ContentBlockViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ContentBlockViewHolder(view)
    }

    /**
     * The numbers match getItemViewType: 0 text, 1 button, 2 images, 3 files; any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentBlockViewHolder {
        return when (viewType) {
            0 -> createViewHolder(R.layout.service_block_text, parent)
            1 -> createViewHolder(R.layout.service_block_button, parent)
            2 -> createViewHolder(R.layout.service_block_images, parent)
            3 -> createViewHolder(R.layout.service_block_files, parent)
            else -> throw Exception()
        }
    }

    /**
     * The when has no else branch, so it compiles only while it covers every ContentBlockType,
     * which gives each block one of the four layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).contentType()) {
            ContentBlockType.TEXT -> 0
            ContentBlockType.BUTTON -> 1
            ContentBlockType.IMAGES -> 2
            ContentBlockType.FILES -> 3
        }
    }
}
