package navigation.analytics

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Service
import com.chainelsbv.ixretec.geldersepoort.R
import navigation.NavOptionsFactory
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment

// Pops back to the destination, which stays shown. Returns true unless a call to the controller throws.
fun NavController.tryPopBackStack(destinationId: Int): Boolean {
    // Catches Throwable, not only Exception, so errors thrown by getBackStackEntry() also become false.
    return try {
        getBackStackEntry(destinationId)
        popBackStack(destinationId, false)
        true
    } catch (e: Throwable) {
        false
    }
}

/**
 * Returns true when the fragment's view belongs to the controller's current destination,
 * and tags the view with that destination id.
 */
fun Fragment.isCurrentDestination(): Boolean {
    val navController = NavHostFragment.findNavController(this)

    val currentId =  navController.currentDestination?.id  // id of the controller's current destination
    // A tag already on the view wins. An untagged or missing view takes the current id, so the
    // first check always matches and tags it.
    var currentVisibleDestinationId: Any? = view?.getTag(R.id.tag_navigation_destination_id) ?: currentId

    // Once tagged, the view matches only while the controller stays on that destination, so a
    // fragment whose screen has been left cannot navigate.
    return if (currentId == currentVisibleDestinationId) {
        view?.setTag(R.id.tag_navigation_destination_id, currentVisibleDestinationId)
        return true
    } else {
        false
    }
}

fun Fragment.navigate(
    resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // The call is dropped silently when the fragment is not the current destination.
    if (isCurrentDestination()) {
        NavHostFragment.findNavController(this).navigate(resId, args, navOptions, navigatorExtras)
    }
}

fun Fragment.navigateDeepLink(
    deepLink: Uri,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    if (isCurrentDestination()) {
        NavHostFragment.findNavController(this).navigate(deepLink, navOptions, navigatorExtras)
    }
}

fun Fragment.navigateDirections(
    directions: NavDirections,
    navOptions: NavOptions? = null
) {
    if (isCurrentDestination()) {
        NavHostFragment.findNavController(this).navigate(directions, navOptions)
    }
}

fun Fragment.navigateDirectionsWithExtras(
    directions: NavDirections,
    navigatorExtras: Navigator.Extras
) {
    if (isCurrentDestination()) {
        NavHostFragment.findNavController(this).navigate(directions, navigatorExtras)
    }
}

/**
 * Uses the service's own deep link when the graph has a deep link for it. Otherwise it builds the custom-service
 * link from the community and service ids.
 */
fun NavController.openService(service: Service, origin: String) {
    val webServiceLink = Uri.parse(service.getDeeplink(origin))
    val deeplink = Uri.parse(
        "exampleapp://communities/${service.communityId}/services/custom/${service.id}?origin=${origin}"
    )
    if (graph.hasDeepLink(webServiceLink)) {
        navigate(webServiceLink, NavOptionsFactory.create())
    } else {
        navigate(deeplink, NavOptionsFactory.create())
    }
}

/**
 * With no app able to handle the intent, startActivity throws ActivityNotFoundException.
 */
fun NavController.sendEmail(email: String) = context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
    data = Uri.parse("mailto:$email")
})

fun NavController.openImage(file: File) {
    context.startActivity(Intent(context, FullsizeImageActivity::class.java).apply {
        putExtra("file", file)
    })
}

/**
 * As with sendEmail, startActivity throws ActivityNotFoundException when no dialer handles the
 * intent.
 */
fun NavController.dialPhone(phone: String) = context.startActivity(Intent(Intent.ACTION_DIAL).apply {
    data = Uri.parse("tel:$phone")
})
