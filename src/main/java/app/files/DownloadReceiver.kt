package app.files

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.ixretec.ixretec.api.model.File
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLConnection

/*
    BroadcastReceiver used for listening to completed downloads from the DownloadManager.

    Should be followed-up with unregistering/cleanup.
 */
class DownloadReceiver(private val mContext: Context) : BroadcastReceiver() {
    private val downloadManager =
        mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Null until startDownload enqueues; used to ignore completions of other downloads.
     */
    private var downloadId: Long? = null
    private var listener: DownloadCallback? = null

    fun startDownload(
        file: File,
        listener: DownloadCallback?,
        showNotification: Boolean = false
    ) {
        // Each call replaces the listener and the tracked id, so one instance follows one download
        // at a time.
        this.listener = listener

        val downloadDescription = mContext.getString(R.string.ixretec)

        // The saved file is named after the (encoded) file name
        val encodedFileName = Uri.encode(file.name)
        val request = DownloadManager.Request(Uri.parse(file.url))
            .setDescription(downloadDescription)
            .setTitle(file.name)
            .setVisibleInDownloadsUi(true)
            .addRequestHeader("User-Agent", "ExampleAndroid/4.6.9")
            .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, encodedFileName)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

        // Without this, DownloadManager's default notification visibility applies.
        if (showNotification) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        }

        // We register this class as the handler for completed downloads.
        mContext.registerReceiver(this, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Enqueued only after registering, so even a quick completion reaches onReceive.
        downloadId = downloadManager.enqueue(request)
    }


    /*
        Asks the system to open the downloaded file, given the filePath and originally
        queried File object.
     */
    fun openFile(filePath: String, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The declared mime type wins; otherwise it is guessed from the name's extension, and a
        // name that tells none opens as any type.
        val mediaType = file.mimeType ?: URLConnection.guessContentTypeFromName(file.name) ?: "*/*"
        if (mediaType != null) {
            val path = Uri.parse(filePath).path
            // getUriForFile throws IllegalArgumentException if the path lies outside the
            // provider's configured roots.
            val data = FileProvider.getUriForFile(
                mContext,
                "com.chainelsbv.ixretec.geldersepoort.fileprovider",
                java.io.File(path!!)
            )

            intent.setDataAndTypeAndNormalize(data, mediaType)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the receiving app read the content URI without its own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // mContext may not be an Activity, and starting an activity from a non-Activity context
        // requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Throws ActivityNotFoundException when no installed app handles the intent.
        mContext.startActivity(intent)
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        // -1 is returned when the intent carries no download id.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // Check if this is the right download
        if (downloadId == null || downloadId != id) return

        // Look up where the downloaded file was stored
        val query = DownloadManager.Query().setFilterById(downloadId!!)
        val downloadCursor = downloadManager.query(query)
        // COLUMN_LOCAL_URI is a URI string rather than a plain path; openFile parses it.
        val savedFilePath = downloadCursor.use {
            if (it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL)
                it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
            else null
        }

        // A throw from onSuccess is handed to onError and recorded in Crashlytics.
        try {
            if (savedFilePath == null) throw java.lang.Exception("Download did not complete successfully")
            listener?.onSuccess(savedFilePath)
        } catch (e: java.lang.Exception) {
            listener?.onError(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Reached only for the matching download; other broadcasts leave the receiver registered.
        mContext.unregisterReceiver(this)
    }
}
