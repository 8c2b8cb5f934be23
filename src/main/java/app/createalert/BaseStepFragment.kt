package app.createalert

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixretec.ixretec.ui.turnover.reporting.ResourceText
import javax.inject.Inject

/**
 * A message write step that logs to analytics and may show a [subtitle] below its title.
 */
abstract class BaseStepFragment<VM : ViewModel> : AbstractStepFragment<VM>() {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    abstract fun getViewModelClass(): Class<VM>

    override fun viewModelClass(): Class<VM> = getViewModelClass()

    open val subtitle: LiveData<ResourceText?>?
        get() = null
}
