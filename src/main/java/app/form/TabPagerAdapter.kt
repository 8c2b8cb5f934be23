package app.form

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages come from getFragment. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible
 * page.
 */
abstract class TabPagerAdapter(
  private val fragmentManager: FragmentManager,
  private val context: Context
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), PageProvider {

  // Looks the page up by the tag FragmentPagerAdapter gives its fragments inside the pager view
  override fun findFragment(position: Int): ValidatableField? =
    fragmentManager.findFragmentByTag("android:switcher:2131362816:${getItemId(position)}") as ValidatableField?

  override fun asPagerAdapter(): PagerAdapter = this
  override fun getItem(position: Int): Fragment = getFragment(position) as Fragment
}
