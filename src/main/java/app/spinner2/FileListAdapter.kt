package app.spinner2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.ui.files.FileClickListener
import com.chainelsbv.ixretec.geldersepoort.R
import java.text.DateFormat

/**
 * Files and directories as rows: an icon for the kind of file (a folder for a directory), the
 * name and, with [showDate], the date it was added. A tap goes to the listener's file or directory
 * callback; other items are shown without a callback (a kind of resource as the heading of its section).
 */
class FileListAdapter(
    context: Context?,
    private val listener: FileClickListener,
    private val showDate: Boolean = true
) : ListAdapterBase<ContentComparable, FileListAdapter.FileViewHolder>(context!!) {

    companion object {
        private val GRAY = Color.rgb(0x75, 0x75, 0x75)

        /**
         * The icon of a file by its MIME type (or file type): pictures, videos and documents get
         * their own, anything else (or an unknown type) a paper clip.
         */
        fun getIconFor(fileType: String?): ResourceFileIcon {
            val type = fileType?.lowercase().orEmpty()
            val iconRes = when {
                type.startsWith("image") -> R.drawable.sc_picture
                type.startsWith("video") -> R.drawable.sc_camera
                type.startsWith("text") || type.contains("pdf") || type.contains("document") ||
                    type.contains("msword") || type.contains("sheet") || type.contains("excel") -> R.drawable.sc_document_text
                else -> R.drawable.sc_paper_clip
            }
            return ResourceFileIcon(iconRes, GRAY)
        }
    }

    /** The signed-in account the rows are shown to (the files screen hands it on as it loads). */
    private var account: Account? = null

    fun setAccount(account: Account?) {
        this.account = account
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val holder = FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.file_list_item, parent, false))
        holder.itemView.setOnClickListener {
            when (val item = getItemAt(holder.bindingAdapterPosition)) {
                is File -> listener.onFileClick(item)
                is Directory -> listener.onDirectoryClick(item)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = getItemAt(position)
        val file = item as? File
        val section = item as? com.ixretec.ixretec.api.model.Resource.ResourceTypeEnum
        holder.name.text = (item as? com.ixretec.ixretec.api.model.Resource)?.name
            ?: section?.let { context.getString(if (it == com.ixretec.ixretec.api.model.Resource.ResourceTypeEnum.DIRECTORY) R.string.folders else R.string.tab_files) }
        holder.icon.visibility = if (section != null) View.GONE else View.VISIBLE
        holder.icon.setImageResource(
            if (item is Directory) R.drawable.sc_folder else getIconFor(file?.mimeType).iconRes
        )
        val createdAt = (item as? com.ixretec.ixretec.api.model.Resource)?.createdAt
        if (showDate && createdAt != null) {
            holder.date.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(createdAt)
            holder.date.show()
        } else {
            holder.date.hide()
        }
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.file_icon)
        val name: TextView = view.findViewById(R.id.file_name)
        val date: TextView = view.findViewById(R.id.file_date)
    }
}
