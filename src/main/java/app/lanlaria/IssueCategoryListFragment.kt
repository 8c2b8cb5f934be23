/*
 * A dialog fragment that lists issue categories as a tree the user walks down, reporting category
 * choices to a host-set listener. Tapping a category passes it to the view model, and the view
 * model's LiveData then drives the list items, the back button's visibility and text, and the
 * stack passed to resultCallback. The adapter and its preselected ids are set up in onCreate from
 * the arguments, before onViewCreated attaches the adapter and starts observing.
 */
package app.lanlaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui2.hide
import app.ui2.show
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.viewBinding
import com.ixretec.ixretec.api.model.IssueCategory
import app.binding.CategoryBinding
import com.ixretec.ixretec.ui.issuereporting.categories.IssueCategoryListViewModel
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.appcompat.content.res.AppCompatResources
import java.io.Serializable

@AndroidEntryPoint(DialogFragment::class)
class IssueCategoryListFragment : Hilt_IssueCategoryListFragment() {

    companion object {

        /**
         * Use this factory to create the fragment, because onCreate calls requireArguments(). The
         * selection set is cast to Serializable, so its implementation must be serializable (setOf
         * and mutableSetOf results are).
         */
        fun newInstance(isSelectable: Boolean = false, initialSelection: Set<IssueCategory>? = null): IssueCategoryListFragment {
            return IssueCategoryListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSelectable", isSelectable)
                    // With a null selection the key is never stored, so onCreate's nullable cast
                    // yields null and nothing is preselected.
                    initialSelection?.let {
                        putSerializable("initalSelection", it as Serializable)
                    }
                }
            }
        }
    }

    /**
     * Built in onCreate rather than with the view, so the same adapter and its selected ids are
     * reused when the view is recreated.
     */
    private lateinit var adapter: IssueCategoryAdapter
    private val viewModel by viewModels<IssueCategoryListViewModel>()
    private val binding by viewBinding(CategoryBinding::bind)

    /**
     * Set by the host. While it is null, selection events are dropped.
     */
    var selectionListener: SelectionListener? = null
    var resultCallback: ResultCallback? = null

    interface SelectionListener {

        fun onCategorySelected(issueCategory: IssueCategory)

        fun onCategoryUnselected(category: IssueCategory) = Unit
    }

    interface ResultCallback {
        fun onCategoriesSelected(categories: List<IssueCategory>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isSelectable = requireArguments().getBoolean("isSelectable", false)
        // A click reports only leaf categories (no children) as selected. Every clicked category,
        // leaf or not, then goes to pushCategory.
        adapter = IssueCategoryAdapter(requireContext(), isSelectable = isSelectable, onItemClick = {
            if (!it.hasChildren) {
                selectionListener?.onCategorySelected(it)
            }
            viewModel.pushCategory(it)
        }, onItemSelectionChanged = { issue, selected ->
            when {
                // Checkbox-style toggles in selectable mode report both directions, unlike clicks,
                // which only report selection.
                selected -> selectionListener?.onCategorySelected(issue)
                else -> selectionListener?.onCategoryUnselected(issue)
            }
        })

        (requireArguments().getSerializable("initalSelection") as MutableIterable<IssueCategory>?)?.run {
            // Each id in the saved selection is added to the collection selectedIds() returns.
            // This happens before any view is bound.
            val selectedIds = adapter.selectedIds()
            forEach {
                selectedIds.add(it.id)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through a themed clone applies R.style.Ixretec_Theme to the layout whatever
        // the hosting activity's theme is.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.Ixretec_Theme))
        return themedInflater.inflate(R.layout.lanla_ria_recycler_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The chevron goes in the start (left) slot at its intrinsic size, with no other compound
        // drawables.
        binding.categoryBack.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.sc_chevron_left
            ), null, null, null
        )
        binding.categoryBack.setOnClickListener { viewModel.goBack() }

        // This passes true on first creation and false when the fragment is restored from saved
        // state.
        viewModel.setRootLevel(savedInstanceState == null)
        viewModel.categories.observe(viewLifecycleOwner) {
            // A null emission or null data is skipped, so the adapter keeps showing its previous
            // items.
            it?.data?.run {
                adapter.submitItems(this)
            }
        }

        // The back button is visible only while a category is selected, which hides it at the root
        // level.
        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.categoryBack.show()
            } else {
                binding.categoryBack.hide()
            }
        }

        viewModel.breadcrumb.observe(viewLifecycleOwner) {
            binding.categoryBack.text = it
        }

        // Each emission sends a fresh List copy of the stack, so the callback cannot change the
        // view model's collection through it.
        viewModel.categoryStack.observe(viewLifecycleOwner) {
            resultCallback?.onCategoriesSelected(it.toList())
        }
    }
}
