/*
 * Fragment extensions that show a long snackbar for a Resource error. SERVER_ERROR gets the server
 * message, and every other type gets the network message.
 */
package app.ui

import androidx.fragment.app.Fragment
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar

fun Fragment.showErrorSnackbar(errorType: Resource.ErrorType) {
    val messageRes =
        if (errorType == Resource.ErrorType.SERVER_ERROR) R.string.snackbar_server_error else R.string.error_network

    Snackbar.make(requireView(), messageRes, Snackbar.LENGTH_LONG)
        .show()
}

fun Fragment.showResourceError(resource: Resource<*>) {
    // Expects resource.error to be non-null; a null error throws here.
    val errortype = resource.error!!.errorType
    showErrorSnackbar(errortype)
}
