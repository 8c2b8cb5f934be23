/*
 * Reports a finished download as the saved file path, or as the exception that stopped it.
 */
package app.files

interface DownloadCallback {
    fun onSuccess(filePath: String)
    fun onError(e: java.lang.Exception)
}
