/*
 * Holds typed references for the fragment_message layout, whose root is a CoordinatorLayout.
 * inflate creates the layout and passes it to bind. bind resolves an app bar, a message
 * LinearLayout, a NestedScrollView, a RecyclerView, a reply box, a reply list and a
 * SwipeRefreshLayout in that order. Three of the found views are wrapped in nested bindings
 * (AppBarBinding, ReplyInputBinding, IssueRepliesBinding) instead of being stored as plain views.
 * Construction succeeds only when every lookup returns a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  /**
   * Refers to the same object as the root view; it is not looked up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final NestedScrollView messageScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built from the view with id reply_box_wrapper, so that wrapper view becomes the nested
   * binding's root.
   */
  @NonNull
  public final ReplyInputBinding replyBox;

  @NonNull
  public final IssueRepliesBinding replyList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MessageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout messageLayout,
      @NonNull NestedScrollView messageScrollView, @NonNull RecyclerView recyclerView,
      @NonNull ReplyInputBinding replyBox, @NonNull IssueRepliesBinding replyList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.messageLayout = messageLayout;
    this.messageScrollView = messageScrollView;
    this.recyclerView = recyclerView;
    this.replyBox = replyBox;
    this.replyList = replyList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the view is added by hand afterwards, so parent must be non-null
    // whenever attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // AppBarBinding.bind runs right away, before the remaining ids here are checked, so it is
      // called even when a later view turns out to be missing.
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      // The root is cast here, before the later lookups. A root that is not a CoordinatorLayout
      // throws ClassCastException even if other required views are also absent.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.linearLayoutMessage;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_scroll_view;
      NestedScrollView messageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (messageScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reply_box_wrapper;
      View replyBox = ViewBindings.findChildViewById(rootView, id);
      if (replyBox == null) {
        break missingId;
      }
      ReplyInputBinding binding_replyBox = ReplyInputBinding.bind(replyBox);

      // reply_list_wrapper becomes the root of an IssueRepliesBinding, in the same way as the
      // reply box above.
      id = R.id.reply_list_wrapper;
      View replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }
      IssueRepliesBinding binding_replyList = IssueRepliesBinding.bind(replyList);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so it and coordinatorLayout end up
      // pointing at one view.
      return new MessageBinding((CoordinatorLayout) rootView, binding_appBar,
          coordinatorLayout, messageLayout, messageScrollView, recyclerView, binding_replyBox,
          binding_replyList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
