/*
 * Shows a list of picked UploadedFile entries in a RecyclerView, using one of two row layouts
 * fixed at construction. Callers replace the whole list through updateFiles, which diffs old
 * against new so only changed rows are updated. Each row shows the file name and either a
 * Glide-loaded image preview or a file-type icon. Its delete button hands that row's file to the
 * listener.
 */
package com.ixretec.ixretec.ui.uploader

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.ItemProfileFileBinding
import app.binding.UploadedFileItemBinding
import app.spinner2.FileListAdapter
import app.glide.applyTransform
import androidx.appcompat.content.res.AppCompatResources
import java.io.Serializable
import upload.UploadedFile

class SelectedFileAdapter(private val context: Context,
                          private val itemLayout: LayoutType,
                          private val actionListener: FilePickerFragment.FileClickListener
) : RecyclerView.Adapter<SelectedFileAdapter.FileViewHolder>() {

    /**
     * Owned by the adapter and changed only in place by updateFiles; view holders read it by
     * adapter position when a delete button is clicked.
     */
    private var files: MutableList<UploadedFile> = mutableListOf()

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        holder.bind(file)
    }

    /**
     * The viewType argument is ignored: every row uses the layout fixed by itemLayout, so one
     * adapter never mixes FILE_ITEM and PROFILE_ITEM rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder = when (itemLayout) {
        LayoutType.FILE_ITEM -> {
            val binding = UploadedFileItemBinding.inflate(LayoutInflater.from(context), parent, false)
            FileItemViewHolder(binding)
        }
        LayoutType.PROFILE_ITEM -> {
            val binding = ItemProfileFileBinding.inflate(LayoutInflater.from(context), parent, false)
            ProfileItemViewHolder(binding)
        }
    }

    fun updateFiles(newfiles: List<UploadedFile>) {
        // The diff must be calculated before files is cleared, because the callback holds a
        // reference to this same list; swapping first would make it see the new contents as the
        // old ones and report no changes.
        val diffCallback = FileDiffCallback(files, newfiles)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        files.clear()
        files.addAll(newfiles)

        // Dispatching after the swap lets the RecyclerView read the new contents when it rebinds
        // the rows named in the diff.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = files.size

    abstract class FileViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(file: UploadedFile)

    }

    inner class FileItemViewHolder(private val binding: UploadedFileItemBinding): FileViewHolder(binding.root) {

        init {
            binding.uploadedFileDeleteBtn.setOnClickListener(this::onDeleteClicked)
        }

        private fun onDeleteClicked(@Suppress("UNUSED_PARAMETER")view: View) {
           // adapterPosition is NO_POSITION (-1) while the row is being removed or not yet laid
           // out; getOrNull then yields null and the click is dropped instead of throwing.
           files.getOrNull(adapterPosition)?.let(actionListener::onFileClicked)
        }

        @SuppressLint("CheckResult")
        override fun bind(file: UploadedFile) {
            binding.fileName.text = file.name

            if (file.isImage) {
                Glide.with(itemView.context).load(file.uri)
                        .centerCrop()
                        .into(binding.imageView)
            } else {
                // Clearing cancels any image load still pending from an earlier file bound to this
                // recycled holder, so it cannot overwrite the icon set next.
                Glide.with(itemView.context).clear(binding.imageView)
                FileListAdapter.getIconFor(file.fileType).let { fileIcon ->
                    binding.imageView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, fileIcon.iconRes))
                }
            }
        }
    }

    /**
     * Same behaviour as FileItemViewHolder, except image previews go through applyTransform with
     * isCircle = true instead of centerCrop.
     */
    inner class ProfileItemViewHolder(private val binding: ItemProfileFileBinding) : FileViewHolder(binding.root) {

        init {
            binding.uploadedFileDeleteBtn.setOnClickListener(this::onDeleteClicked)
        }

        private fun onDeleteClicked(@Suppress("UNUSED_PARAMETER") view: View) {
            files.getOrNull(adapterPosition)?.let(actionListener::onFileClicked)
        }

        @SuppressLint("CheckResult")
        override fun bind(file: UploadedFile) {
            binding.fileName.text = file.name

            if (file.isImage) {
                Glide.with(itemView.context).load(file.uri)
                        .applyTransform(isCircle = true, context = itemView.context)
                        .into(binding.imageView)
            } else {
                Glide.with(itemView.context).clear(binding.imageView)
                FileListAdapter.getIconFor(file.fileType).let { fileIcon ->
                    binding.imageView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, fileIcon.iconRes))
                }
            }
        }

    }

    enum class LayoutType: Serializable {
        FILE_ITEM,
        PROFILE_ITEM
    }

    class FileDiffCallback(
            private val oldList: List<UploadedFile>,
            private val newList: List<UploadedFile>
    ) : DiffUtil.Callback() {

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        /**
         * Identity uses full equality, the same test as areContentsTheSame, so a file whose fields
         * change is reported as a removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }

    }
}
