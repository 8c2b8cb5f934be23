// Stand-in for MaterialDrawer's materialdrawer-nav extension (not served; materialdrawer 8.1.8 itself is):
// only the members this app calls.
package com.mikepenz.materialdrawer.util

import androidx.navigation.NavController
import com.mikepenz.materialdrawer.model.NavigationDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * A click on a [NavigationDrawerItem] (in the list or among the sticky items) navigates to its
 * resId with [navController]; the listener then returns false, so the slider closes the drawer as
 * for any unhandled click. Clicks on other items are left to their own listeners.
 */
fun MaterialDrawerSliderView.setupWithNavController(navController: NavController) {
    onDrawerItemClickListener = { _, drawerItem, _ ->
        if (drawerItem is NavigationDrawerItem<*>) {
            navController.navigate(drawerItem.resId)
        }
        false
    }
}
