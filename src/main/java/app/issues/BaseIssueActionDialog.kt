/*
 * A base bottom sheet for issue actions that reads the issue id and internal flag from its
 * arguments in onCreate, then passes the id to a fragment-scoped view model and observes that
 * issue on the view lifecycle. Subclasses use the shared view model and may override onChanged,
 * which does nothing here.
 */
package app.issues

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.issuereporting.actions.IssueActionViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseIssueActionDialog : BottomSheetDialogFragment(), Observer<Resource<IssueV2>> {

    protected val viewModel: IssueActionViewModel by viewModels()
    lateinit var issueId: String
    var isInternal: Boolean? = null
        private set
    var resultCallback: ResourceObserver<Resource<Void>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must contain "issueId", or the non-null assertion throws here.
        issueId = arguments?.getString("issueId")!!
        // Bundle.getBoolean gives false for a missing key, so this is null only when there are no
        // arguments.
        isInternal = arguments?.getBoolean("isInternal")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setIssueId(issueId)
        viewModel.getIssue().observe(viewLifecycleOwner, this)
    }

    override fun onChanged(value: Resource<IssueV2>) {}

    companion object
}
