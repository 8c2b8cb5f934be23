/*
 * Lists the recipients of a quick list and lets the user remove them after confirming. onCreate
 * reads the quick list and type, which newInstance stores as arguments, and builds the adapter in
 * recipients mode. It also gives the quick list and type to the fragment's own recipients view
 * model. onViewCreated connects the list, loads more on scroll through reload, and submits each
 * observed targets list to the adapter. A confirmed removal goes both to the activity-wide view
 * model and to the recipients view model.
 */
package com.ixretec.ixretec.ui.targeting

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.databinding.MemberRecyclerLayoutBinding
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pagination.EndlessScrollListener
import app.ui2.viewBinding

@AndroidEntryPoint(Fragment::class)
class TargetingFragment : Hilt_TargetingFragment(R.layout.member_recycler_layout) {

    // Shared with the hosting activity.
    private val viewModel by activityViewModels<TargetingViewModel>()
    /**
     * Scoped to this fragment, unlike viewModel, so each fragment instance keeps its own recipient
     * list.
     */
    private val recipientsViewModel by viewModels<TargetingRecipientsViewModel>()
    private val binding by viewBinding(MemberRecyclerLayoutBinding::bind)

    /**
     * Assigned in onCreate, which runs before onViewCreated attaches it to the RecyclerView.
     */
    private lateinit var adapter: TargetListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the arguments or the "quicklist" entry are missing or of another type, so the
        // fragment has to be created through newInstance.
        val quickList = requireArguments().getSerializable("quicklist") as QuickList

        // Falls back to "company" when no type was given, the same default the adapter uses.
        val targetType = requireArguments().getString("type", "company")

        adapter = TargetListAdapter(
            context = requireContext(),
            listener = object : TargetListAdapter.SelectionListener {
                override fun onItemSelected(item: TargetingViewModel.TargetListItem, selected: Boolean) {
                    // Only target rows open the dialog; the selected flag is ignored because
                    // recipient rows always report false.
                    when (item) {
                        is TargetingViewModel.TargetListItem.TargetItem ->
                            MaterialAlertDialogBuilder(requireContext())
                                .setMessage(
                                    context!!.getFormattedText(
                                        R.string.confirm_remove,
                                        HtmlUtils.fromHtmlWithBullets(item.name)
                                    )
                                )
                                .setPositiveButton(R.string.ok) { _, _ ->
                                    viewModel.excludeItem(item.copy(isSelected = true))
                                    // excludeItem gets a copy marked as selected, while selectItem
                                    // gets the item exactly as the row showed it.
                                    recipientsViewModel.selectItem(item)
                                }
                                .setNegativeButton(R.string.cancel) { _, _ ->
                                    // Nothing to do
                                }
                                .show()
                        // a recipients list holds no categories
                        is TargetingViewModel.TargetListItem.CategoryItem -> {}
                    }
                }
            },
            asRecipients = true,
            targetType = targetType
        )

        // Runs in onCreate, so it happens once per fragment instance and not again when the view
        // is recreated.
        recipientsViewModel.setRecipientsContext(quickList, targetType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            // The qualified name is needed because plain adapter inside apply would resolve to the
            // RecyclerView's own adapter property.
            setAdapter(this@TargetingFragment.adapter)
        }

        // The listener shares the layout manager set on the RecyclerView, which it needs to judge
        // how far the list has scrolled.
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun loadMore() {
                recipientsViewModel.reload()
            }
        })

        // The observer is tied to the view's lifecycle, so it stops with the view, and a null list
        // is skipped.
        recipientsViewModel.targets.observe(viewLifecycleOwner) { list ->
            list?.let(adapter::submitList)
        }
    }

    companion object Factory {
        /**
         * Both values go into the arguments bundle, so they survive the fragment being recreated.
         */
        fun newInstance(type: String, quickList: QuickList) =
            TargetingFragment().apply {
                // These keys have to match the ones read in onCreate.
                this.arguments = bundleOf(
                    "type" to type,
                    "quicklist" to quickList
                )
            }
    }

}
