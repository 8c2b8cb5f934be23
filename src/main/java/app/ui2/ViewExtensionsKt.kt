/*
 * Small view helpers: a recursive tag search, visibility toggles, toolbar wiring to navigation, a
 * required-field hint mark and one click listener set on each view a constraint Group references.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.customview.widget.Openable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.textfield.TextInputLayout
import navigation.analytics.NavStartStateMapper

fun ViewGroup.findViewsByTag(tag: String): List<View> {
  val taggedViews = mutableListOf<View>()

  for (i in 0 until childCount) {
    val child = getChildAt(i)

    // Descendants of a child are added before the child itself, and the receiver's own tag is
    // never checked.
    if (child is ViewGroup) {
      // Recursively search in child ViewGroups
      taggedViews.addAll(child.findViewsByTag(tag))
    }

    // Check if the child view has the specified tag
    if (child.tag == tag) {
      taggedViews.add(child)
    }
  }

  return taggedViews
}

fun View.hide() {
  visibility = View.GONE
}

fun Fragment.setupToolbar(toolbar: Toolbar) {
  // Needs an activity with an Openable view as drawer_layout, otherwise the cast throws.
  val appBarConfiguration = AppBarConfiguration.Builder(NavStartStateMapper.bottomNavStartIds)
    .setOpenableLayout(requireActivity().findViewById<View>(R.id.drawer_layout) as Openable)
    .build()

  val navController = findNavController()
  toolbar.setupWithNavController(navController, appBarConfiguration)

  (activity as AppCompatActivity).setSupportActionBar(toolbar)
}

fun TextInputLayout.appendRequiredMark() {
  // Each call appends another mark.
  hint = "$hint *"
}

fun Group.setOnClickListeners(listener: (View) -> Unit) {
  for (id in referencedIds) {
    (parent as ViewGroup).findViewById<View>(id).setOnClickListener(listener)
  }
}

fun View.show() {
  visibility = View.VISIBLE
}
