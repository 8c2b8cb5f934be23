/*
 * Returns a FragmentViewBindingDelegate holding this fragment and the factory that turns a View
 * into a binding.
 */
package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixretec.ixretec.view.FragmentViewBindingDelegate

fun <T : ViewBinding> Fragment.viewBinding(
  viewBindingFactory: (View) -> T
): FragmentViewBindingDelegate<T> {
  return FragmentViewBindingDelegate(this, viewBindingFactory)
}
