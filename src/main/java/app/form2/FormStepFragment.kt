/*
 * Base class for one step of a multi-step form, shown inside a parent fragment whose view holds a
 * MultiStepFormLayoutV2 tagged "form". The step helpers look that layout up on each call and
 * forward to it, and they do nothing when the parent, its view or the tagged layout is absent. The
 * view model is built on first access and scoped to a navigation graph, so steps in the same graph
 * share one instance.
 */
package app.form2

import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

abstract class FormStepFragment<VM: ViewModel>(
    @LayoutRes layoutRes: Int,
    @IdRes
    private val navGraphId: Int
) : Fragment(layoutRes), FormHost {

    open fun createViewModel(): VM {
        // The ViewModel is scoped to the navigation graph
        val viewModelStoreOwner = findNavController().getViewModelStoreOwner(navGraphId)
        return ViewModelProvider(viewModelStoreOwner, defaultViewModelProviderFactory)
            .get(getViewModelClass())
    }

    protected abstract fun getViewModelClass(): Class<VM>

    /**
     * Do not read this before the fragment is attached to a navigation host, because the first
     * read resolves the nav controller.
     */
    val viewModel: VM by lazy { createViewModel() }

    open fun validateForm(){
        parentFragment?.view?.findViewWithTag<MultiStepFormLayoutV2>("form")?.proceed()
    }

    protected fun goToStep(step: Int) {
        parentFragment?.view?.findViewWithTag<MultiStepFormLayoutV2>("form")?.goToStep(step)
    }

    protected fun confirmStep() {
        parentFragment?.view?.findViewWithTag<MultiStepFormLayoutV2>("form")?.updatePagerHeight()
    }

    protected fun setFormLoading(loading: Boolean) {
        parentFragment?.view?.findViewWithTag<MultiStepFormLayoutV2>("form")?.setLoading(
            loading
        )
    }
    /**
     * Injected in steps that are Hilt entry points; in others it must be assigned before first
     * use, or access throws.
     */
    @Inject
    lateinit var analytics: FirebaseAnalytics

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
