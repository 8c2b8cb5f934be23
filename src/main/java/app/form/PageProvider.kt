/*
 * Lets a pager look up validatable pages by position and hand itself over as a PagerAdapter.
 */
package app.form

import androidx.viewpager.widget.PagerAdapter

interface PageProvider {
  fun findFragment(position: Int): ValidatableField?
  fun getCount(): Int
  fun getFragment(position: Int): ValidatableField?
  fun asPagerAdapter(): PagerAdapter
}
