/*
 * A bottom sheet that lists the steps of an approval flow. It uses ApprovalStepAdapter, fed from a
 * fragment-scoped ApprovalFlowStatusViewModel. The adapter is created once per fragment in
 * onCreate and attached to the list each time a view is created, while the binding lives only as
 * long as the view.
 */
package com.ixretec.ixretec.ui.forms.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ApprovalFlowStatusBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class RequestSubmissionApprovalStatusBottomSheet : Hilt_RequestSubmissionApprovalStatusBottomSheet() {
    private var binding: ApprovalFlowStatusBinding? = null
    private val requireBinding get() = binding!!
    /**
     * Set in onCreate, so it must not be read before onCreate runs.
     */
    lateinit var adapter: ApprovalStepAdapter
    val viewModel: ApprovalFlowStatusViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView, so the same adapter is reused if the view is
        // recreated.
        adapter = ApprovalStepAdapter(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ApprovalFlowStatusBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.approvalStepList.adapter = adapter
        // Every emission passes the whole step list to setItems.
        viewModel.approvalSteps.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }
    }
}
