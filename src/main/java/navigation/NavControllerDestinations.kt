package navigation

import androidx.navigation.NavController

/**
 * Whether the controller's current destination is the one with [destinationId]; false while no
 * destination is shown yet.
 */
fun NavController.isCurrentDestination(destinationId: Int): Boolean =
    currentDestination?.id == destinationId
