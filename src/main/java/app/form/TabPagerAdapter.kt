/*
 * Base FragmentPagerAdapter that also acts as a PageProvider. Pages come from getFragment, and
 * findFragment fetches an already added page from the FragmentManager using the container id saved
 * in startUpdate.
 */
package app.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

abstract class TabPagerAdapter(
  private val fragmentManager: FragmentManager,
  private val context: Context
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), PageProvider {

  /**
   * Stays NO_ID until startUpdate runs, so an earlier findFragment builds its tag from NO_ID.
   */
  private var containerId = View.NO_ID

  override fun startUpdate(container: ViewGroup) {
    super.startUpdate(container)
    containerId = container.id
  }

  // Looks the page up by the tag FragmentPagerAdapter gives its fragments inside the pager view
  override fun findFragment(position: Int): ValidatableField? =
    fragmentManager.findFragmentByTag("android:switcher:$containerId:${getItemId(position)}") as ValidatableField?

  override fun asPagerAdapter(): PagerAdapter = this
  /**
   * getFragment must return a Fragment, or this cast throws.
   */
  override fun getItem(position: Int): Fragment = getFragment(position) as Fragment
}
