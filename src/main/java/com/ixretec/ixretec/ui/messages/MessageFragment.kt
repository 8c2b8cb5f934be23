package com.ixretec.ixretec.ui.messages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KProperty

class MessageFragment : Fragment() {
    class ActivityViewModelStoreGetter(fragment: Fragment) :
        Lambda<ViewModelStore>(0), () -> ViewModelStore {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        override fun invoke(): ViewModelStore {
            // This uses the activity's store, so view models obtained here are shared with the
            // activity and outlive this fragment. requireActivity throws if the fragment is not
            // attached.
            val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
            return viewModelStore
        }
    }

    class ActivityViewModelFactoryGetter(fragment: Fragment) :
        Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        override fun invoke(): ViewModelProvider.Factory {
            val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                fragment.requireActivity().defaultViewModelProviderFactory
            return defaultViewModelProviderFactory
        }
    }

    class ActivityCreationExtrasGetter(
        extrasProducer: Function0<CreationExtras?>?,
        fragment: Fragment
    ) : Lambda<CreationExtras>(0), () -> CreationExtras {
        private val extrasProducer: Function0<CreationExtras?>?
        private val fragment: Fragment

        init {
            this.extrasProducer = extrasProducer
            this.fragment = fragment
        }

        /**
         * Extras from the producer win. The activity's default extras are used only when there is
         * no producer or it returns null.
         */
        override fun invoke(): CreationExtras {
            var creationExtras: CreationExtras? = extrasProducer?.invoke()
            if (creationExtras == null) {
                creationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
            }
            return creationExtras
        }
    }


    class ViewModelGetter(lazy: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
        private val producer: Function0<ViewModelStoreOwner>

        init {
            producer = lazy
        }

        override fun invoke(): ViewModelStoreOwner {
            return producer.invoke()
        }
    }
    class BackStackEntryGetter(fragment: Fragment, id: Int) :
        Lambda<NavBackStackEntry>(0), () -> NavBackStackEntry {
        private val fragment: Fragment
        private val id: Int

        init {
            this.fragment = fragment
            this.id = id
        }

        /**
         * This looks up the entry only when invoked, so the destination with this id must be on
         * the back stack by then. Otherwise the lookup throws.
         */
        override fun invoke(): NavBackStackEntry {
            return fragment.findNavController().getBackStackEntry(id)
        }
    }

    class BackStackEntryViewModelStoreGetter(
        backStackEntry: Lazy<NavBackStackEntry>,
        property: KProperty<*>
    ) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
        private val backStackEntry: Lazy<NavBackStackEntry>
        private val property: KProperty<*>

        init {
            this.backStackEntry = backStackEntry
            this.property = property
        }

        override fun invoke(): ViewModelStore {
            // Reading the value triggers the back stack lookup the first time the store is needed.
            return backStackEntry.value.viewModelStore
        }
    }
    class BackStackEntryViewModelFactoryGetter(
        fragment: Fragment,
        backStackEntry: Lazy<NavBackStackEntry>,
        property: KProperty<*>
    ) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
        private val backStackEntry: Lazy<NavBackStackEntry>
        private val fragment: Fragment
        private val property: KProperty<*>

        init {
            this.fragment = fragment
            this.backStackEntry = backStackEntry
            this.property = property
        }

        /**
         * Pairing the activity with the back stack entry scopes the view models to that navigation
         * entry rather than to the fragment.
         */
        override fun invoke(): ViewModelProvider.Factory {
            val activity = fragment.requireActivity()
            val navBackStackEntry: NavBackStackEntry = backStackEntry.value
            return HiltViewModelFactory(activity, navBackStackEntry)
        }
    }
    class PostponedEnterRunnable(view: View, fragment: MessageFragment) :
        Runnable {
        private val fragment: MessageFragment
        private val view: View

        init {
            this.view = view
            this.fragment = fragment
        }

        override fun run() {
            // This resumes the enter transition that was postponed until this runnable runs.
            fragment.startPostponedEnterTransition()
        }
    }

    class FragmentArgumentsGetter(fragment: Fragment) :
        Lambda<Bundle>(0), () -> Bundle {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        /**
         * This fails fast with an IllegalStateException when no arguments were set, rather than
         * returning null.
         */
        override fun invoke(): Bundle {
            val arguments: Bundle? = fragment.arguments
            if (arguments != null) {
                return arguments
            }
            throw IllegalStateException(
                "Fragment " + fragment + " has null arguments"
            )
        }
    }

    private class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
        FunctionAdapter {
        /**
         * Two observers are equal when they wrap the same function, so a new wrapper around a
         * function already registered matches the existing one when an observer is looked up or
         * removed.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * The hash follows the wrapped function so that it stays consistent with equals.
         */
        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }

    class FragmentProvider(fragment: Fragment) :
        Lambda<Fragment>(0), () -> Fragment {
        private val fragment: Fragment

        init {
            this.fragment = fragment
        }

        /**
         * This always hands back the same fragment it was built with.
         */
        override fun invoke(): Fragment {
            return fragment
        }
    }
}
