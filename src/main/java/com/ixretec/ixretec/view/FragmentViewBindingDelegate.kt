package com.ixretec.ixretec.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Holds the ViewBinding of a fragment's view: made from the view on first read with
 * [viewBindingFactory], and dropped when that view is destroyed, so the next view gets its own.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
  val fragment: Fragment,
  val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
  private var binding: T? = null

  init {
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
          viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
              binding = null
            }
          })
        }
      }
    })
  }

  /**
   * Reading it outside the view's lifetime (before onCreateView, after onDestroyView) throws.
   */
  override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    binding?.let { return it }

    val lifecycle = fragment.viewLifecycleOwner.lifecycle
    check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      "Should not attempt to get bindings when Fragment views are destroyed."
    }

    return viewBindingFactory(thisRef.requireView()).also { binding = it }
  }
}
