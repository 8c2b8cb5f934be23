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
import u3.a0_2
import u3.g0_2
import u3.n_2
import u3.t_2
import w3.d_2

// Returns true unless the call to the controller throws.
fun n_2.tryPopBackStack(destinationId: Int): Boolean {
    // Catches Throwable, not only Exception, so errors thrown by y() also become false.
    return try {
        y(destinationId)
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
    val navController = d_2.a(this)

    val currentId =  navController.B()?.B()  // id of the controller's current destination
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
    navOptions: a0_2? = null,
    navigatorExtras: g0_2.a_2? = null
) {
    // The call is dropped silently when the fragment is not the current destination.
    if (isCurrentDestination()) {
        d_2.a(this).Q(resId, args, navOptions, navigatorExtras)
    }
}

fun Fragment.navigateDeepLink(
    deepLink: Uri,
    navOptions: a0_2? = null,
    navigatorExtras: g0_2.a_2? = null
) {
    if (isCurrentDestination()) {
        d_2.a(this).S(deepLink, navOptions, navigatorExtras)
    }
}

fun Fragment.navigateDirections(
    directions: t_2,
    navOptions: a0_2? = null
) {
    if (isCurrentDestination()) {
        d_2.a(this).W(directions, navOptions)
    }
}

fun Fragment.navigateDirectionsWithExtras(
    directions: t_2,
    navigatorExtras: g0_2.a_2
) {
    if (isCurrentDestination()) {
        d_2.a(this).X(directions, navigatorExtras)
    }
}

/**
 * Uses the service's own deep link when D().I() accepts it. Otherwise it builds the custom-service
 * link from the community and service ids.
 */
fun n_2.openService(service: Service, origin: String) {
    val webServiceLink = Uri.parse(service.getDeeplink(origin))
    val deeplink = Uri.parse(
        "exampleapp://communities/${service.communityId}/services/custom/${service.id}?origin=${origin}"
    )
    if (D().I(webServiceLink)) {
        R(webServiceLink, NavOptionsFactory.create())
    } else {
        R(deeplink, NavOptionsFactory.create())
    }
}

/**
 * With no app able to handle the intent, startActivity throws ActivityNotFoundException.
 */
fun n_2.sendEmail(email: String) = z().startActivity(Intent(Intent.ACTION_SENDTO).apply {
    data = Uri.parse("mailto:$email")
})

fun n_2.openImage(file: File) {
    z().startActivity(Intent(z(), FullsizeImageActivity::class.java).apply {
        putExtra("file", file)
    })
}

/**
 * As with sendEmail, startActivity throws ActivityNotFoundException when no dialer handles the
 * intent.
 */
fun n_2.dialPhone(phone: String) = z().startActivity(Intent(Intent.ACTION_DIAL).apply {
    data = Uri.parse("tel:$phone")
})
