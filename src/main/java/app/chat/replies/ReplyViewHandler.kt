/*
 * Connects a reply list and a reply input box to a ReplyViewModel for as long as the given
 * lifecycle owner lives. The init block feeds replyFlow into the paging adapter, shows or hides
 * the disabled and empty Compose placeholders, the input box and the account thumbnail from the
 * model's LiveData. Tapping submit goes through showConfirmDialog to sendReply, which validates
 * the text, posts it and shows loading, success or error in the box. A successful post stores the
 * new reply's id in selectedReplyId, and the adapter observer uses that id to scroll to the bottom
 * on the next single-item insert.
 */
package app.chat.replies

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composable
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.IssueRepliesBinding
import app.binding.ReplyInputBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.messages.ReplyPagingAdapter
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui2.hide
import app.ui2.show

class ReplyViewHandler(
  private val viewModel: ReplyViewModel,
  private val viewLifecycleOwner: LifecycleOwner,
  replyAdapter: ReplyPagingAdapter,
  private val replyListBinding: IssueRepliesBinding,
  private val replyBoxBinding: ReplyInputBinding,
  private val scrollView: NestedScrollView,
  private val onReplySave: (() -> Unit)? = null,
  emptyState: @Composable() (() -> Unit)? = null,
  disabledState: @Composable() (() -> Unit)? = null
) {
    init {
        with(replyListBinding.repliesRecyclerView) {
            adapter = replyAdapter
            // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter
            // has items, so it is not applied to an empty list before the first page arrives.
            replyAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        // collectLatest drops an unfinished submitData when newer PagingData arrives, and the
        // coroutine ends with the owner's lifecycleScope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.replyFlow.collectLatest {
                replyAdapter.submitData(it)
            }
        }

        // A null composable falls back to an empty lambda, so the view always has content set.
        replyListBinding.replyListDisabled.setContent(disabledState ?: {})

        // Disabling also hides the empty placeholder so the two never show together; after
        // re-enabling, the empty view only comes back on the next load-state emission.
        viewModel.disabled.observe(viewLifecycleOwner) {
            if (it) {
                replyListBinding.replyListDisabled.show()
                replyListBinding.replyListEmpty.hide()

            } else replyListBinding.replyListDisabled.hide()

        }

        replyListBinding.replyListEmpty.setContent(
            content = emptyState ?: {},
        )

        // launchWhenStarted pauses collection while the owner is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            replyAdapter.loadStateFlow.collectLatest {
                // The empty view shows only when there are no items and disabled is explicitly
                // false; for example, with itemCount 0 and disabled still null, it stays hidden.
                if (replyAdapter.itemCount < 1 && viewModel.disabled.value == false)
                    replyListBinding.replyListEmpty.show()
                else
                    replyListBinding.replyListEmpty.hide()
            }
        }

        viewModel.accountLiveData.observe(viewLifecycleOwner) { account ->
            if (account != null) {
                replyBoxBinding.profileImage.root.show()
                // The !! throws if the account has no company for its activeCompany.
                account.getCompany(account.activeCompany)!!.run {
                    Profile.bindProfileThumbsSwapped(
                        replyBoxBinding.profileImage,
                        account,
                        this,
                        Profile.Size.SMALL
                    )
                }
            } else {
                replyBoxBinding.profileImage.root.hide()
            }
        }

        // canReply shows or hides the whole input box, not just the button.
        viewModel.canReply.observe(viewLifecycleOwner) { if (it) replyBoxBinding.root.show() else replyBoxBinding.root.hide() }

        // Observed without a handler; the value itself is not used here.
        viewModel.isSending.observe(viewLifecycleOwner) {
        }

        replyBoxBinding.submitButton.setOnClickListener {
            onReplyBoxClick(it)
        }

        viewModel.selectedReplyId.observe(viewLifecycleOwner) {}

        // After a single reply is inserted while one is selected, scroll to the bottom and clear the selection.
        replyAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // A page load that inserts, say, 20 items does nothing here; only a one-item
                // insert while an id is selected scrolls.
                if (itemCount == 1 && viewModel.selectedReplyId.value != null) {
                    // post defers the scroll until after layout, so the new item is measured
                    // before scrolling to the end.
                    scrollView.post {
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                    // Clearing the id stops later single inserts from scrolling again.
                    viewModel.selectedReplyId.value = null

                }
            }
        })
    }

    private fun onReplyBoxClick(view: View) {
        showConfirmDialog(view.context)
    }

    fun getContext(): Context = replyBoxBinding.root.context

    val lifecycle get() = viewLifecycleOwner.lifecycle

    private fun showConfirmDialog(context: Context) {
        // When isSending is true, a dialog with confirmMessageResId asks first: OK dismisses it
        // and sends, Cancel only dismisses. When it is false or null, the reply is sent at once.
        if (viewModel.isSending.value == true)
            MaterialAlertDialogBuilder(context)
                .setMessage(viewModel.confirmMessageResId)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    onConfirmClick(
                        dialog,
                        which
                    )
                }.setCancelable(true)
                .setNegativeButton(
                    R.string.cancel
                ) { dialog, which -> onCancelClick(dialog, which) }
                .show()
        else sendReply()
    }

    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        sendReply()
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

    private fun sendReply() {
        // The keyboard closes before validation, so it closes even when the input is rejected.
        val inputMethodManager =
            replyBoxBinding.root.context.getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(replyBoxBinding.root.windowToken, 0)

        val replyBoxText = replyBoxBinding.replyEditText.text.toString()

        // Rules are non-empty and at most 1000 characters, each failure shown with its own string
        // resource.
        val validator = createValidator {
            val editText = replyBoxBinding.replyEditText
            input(editText) {
                isNotEmpty().description(R.string.error_required_field)
                length().atMost(1000).description(R.string.error_input_too_long)
            }
        }
        if (validator.validate().success()) {
            // onReplySave runs only after validation passes and before the post starts.
            onReplySave?.invoke()
            viewModel.postReply(replyBoxText).observe(
                viewLifecycleOwner
            ) {
                if (it.status == Resource.Status.SUCCESS) {
                    replyBoxBinding.replyEditText.setText("")
                    replyBoxBinding.replyEditText.clearFocus()
                    Snackbar.make(replyBoxBinding.root, R.string.reply_posted, Snackbar.LENGTH_SHORT)
                        .show()
                    // Setting the id arms the adapter observer's scroll; the !! requires a SUCCESS
                    // result to carry data.
                    viewModel.selectedReplyId.value = it.data!!.id

                }
                if (it.status == Resource.Status.ERROR) {
                    Snackbar.make(replyBoxBinding.root, R.string.error_network, Snackbar.LENGTH_SHORT)
                        .show()
                }
                // LOADING swaps the submit button for the progress bar, and any other status swaps
                // them back.
                if (it.status == Resource.Status.LOADING) {
                    replyBoxBinding.progressBar.show()
                    replyBoxBinding.submitButton.hide()
                } else {
                    replyBoxBinding.progressBar.hide()
                    replyBoxBinding.submitButton.show()
                }
            }
        }
    }


}
