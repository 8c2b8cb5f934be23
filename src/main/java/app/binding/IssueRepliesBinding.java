/*
 * Binds a replies section inside a LinearLayout root: an info image, a RecyclerView, two
 * ComposeViews, a title text and a TabLayout. Only bind is provided, so the hierarchy must already
 * be inflated before it is wrapped. bind resolves the six children in order and throws on the
 * first one missing, using its resource name. The binding does not configure any of these views;
 * it only hands out references to them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Each public field is set once by the constructor and is never null after a successful bind.
 */
public final class IssueRepliesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView infoRepliesTabIssue;

  @NonNull
  public final RecyclerView repliesRecyclerView;

  @NonNull
  public final ComposeView replyListDisabled;

  @NonNull
  public final ComposeView replyListEmpty;

  @NonNull
  public final TextView replyListTitle;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private; bind calls it only after all six lookups have returned non-null views.
   */
  private IssueRepliesBinding(@NonNull LinearLayout rootView, @NonNull ImageView infoRepliesTabIssue,
      @NonNull RecyclerView repliesRecyclerView, @NonNull ComposeView replyListDisabled,
      @NonNull ComposeView replyListEmpty, @NonNull TextView replyListTitle,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.infoRepliesTabIssue = infoRepliesTabIssue;
    this.repliesRecyclerView = repliesRecyclerView;
    this.replyListDisabled = replyListDisabled;
    this.replyListEmpty = replyListEmpty;
    this.replyListTitle = replyListTitle;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the root of an already inflated replies layout; the root must be a LinearLayout.
   */
  @NonNull
  public static IssueRepliesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.info_replies_tab_issue;
      ImageView infoRepliesTabIssue = ViewBindings.findChildViewById(rootView, id);
      if (infoRepliesTabIssue == null) {
        break missingId;
      }

      id = R.id.replies_recycler_view;
      RecyclerView repliesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (repliesRecyclerView == null) {
        break missingId;
      }

      // Both ComposeView children are required like any other view. bind does not set their
      // content, so the caller must do that.
      id = R.id.reply_list_disabled;
      ComposeView replyListDisabled = ViewBindings.findChildViewById(rootView, id);
      if (replyListDisabled == null) {
        break missingId;
      }

      id = R.id.reply_list_empty;
      ComposeView replyListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (replyListEmpty == null) {
        break missingId;
      }

      id = R.id.reply_list_title;
      TextView replyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (replyListTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // A root of any other type than LinearLayout fails here with ClassCastException.
      return new IssueRepliesBinding((LinearLayout) rootView, infoRepliesTabIssue,
          repliesRecyclerView, replyListDisabled, replyListEmpty, replyListTitle, tabLayout);
    }
    // id names the first lookup that came back null. For example, if the RecyclerView is missing,
    // the info image was found first and the message names replies_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
