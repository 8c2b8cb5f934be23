/*
 * Holds typed references to the views of a layout rooted at a CoordinatorLayout, including the app
 * bar and three reply-related sub-layouts, each wrapped in its own binding class. Only bind is
 * provided, so the caller supplies an already inflated view tree. bind looks up seven IDs in order
 * and turns the four sub-layout roots into their bindings as it goes. It throws a
 * NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class NestedRepliesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  /**
   * Field names differ from the IDs: replyBox comes from R.id.layoutReplyBox, replyView from
   * R.id.layoutReplyView, and replyListWrapper holds an IssueRepliesBinding rather than a view.
   */
  @NonNull
  public final ReplyInputBinding replyBox;

  @NonNull
  public final ReplyViewBinding replyView;

  @NonNull
  public final ConstraintLayout nestedRepliesLayout;

  @NonNull
  public final IssueRepliesBinding replyListWrapper;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private NestedRepliesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ReplyInputBinding replyBox, @NonNull ReplyViewBinding replyView,
      @NonNull ConstraintLayout nestedRepliesLayout, @NonNull IssueRepliesBinding replyListWrapper,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.replyBox = replyBox;
    this.replyView = replyView;
    this.nestedRepliesLayout = nestedRepliesLayout;
    this.replyListWrapper = replyListWrapper;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here, so this is the only way to get an instance; the root passed in must
   * be a CoordinatorLayout for the final cast.
   */
  @NonNull
  public static NestedRepliesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.layoutReplyBox;
      View layoutReplyBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyBox == null) {
        break missingId;
      }
      // Each sub-binding is built as soon as its root is found, before later lookups run; if a
      // later ID is missing, the sub-bindings made so far are dropped along with the exception.
      ReplyInputBinding replyBox = ReplyInputBinding.bind(layoutReplyBox);

      id = R.id.layoutReplyView;
      View layoutReplyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyView == null) {
        break missingId;
      }
      ReplyViewBinding replyView = ReplyViewBinding.bind(layoutReplyView);

      id = R.id.nestedRepliesLayout;
      ConstraintLayout nestedRepliesLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedRepliesLayout == null) {
        break missingId;
      }

      id = R.id.reply_list_wrapper;
      View replyListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (replyListWrapper == null) {
        break missingId;
      }
      IssueRepliesBinding replyListWrapperBinding = IssueRepliesBinding.bind(replyListWrapper);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new NestedRepliesBinding((CoordinatorLayout) rootView, appBar, replyBox, replyView,
          nestedRepliesLayout, replyListWrapperBinding, scrollView, swipeRefreshLayout);
    }
    // Names the first missing ID, e.g. scrollView when every lookup before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
