/*
 * Binds a reply item laid out in a ConstraintLayout. It holds like, likes-count, reply and
 * view-replies buttons, a ComposeView, a timestamp text, the reply text, layout guides, and a
 * nested participant-icons binding under the user_logo id. inflate builds the view from reply_view
 * and passes it to bind, which looks up each child by id in a fixed order and throws naming the
 * first one absent. A successful bind returns an instance with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.FavoriteButton;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class ReplyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final FavoriteButton likeAction;

  @NonNull
  public final Button likesCount;

  /**
   * Found under the guideline_buttons id. The lookup result is assigned as a Barrier, so a view of
   * another class under that id fails with a ClassCastException in bind.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * The same object as the root; bind sets it from rootView with a cast instead of an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final Button replyAction;

  @NonNull
  public final Button viewReplies;

  @NonNull
  public final ParticipantIconsBinding userLogo;

  /**
   * The parameters come in a different order from the field declarations, and several share a
   * type: three Button, two Guideline and two TextView. bind must pass its arguments in exactly
   * this order, because a swap still compiles and binds the wrong views.
   */
  private ReplyViewBinding(@NonNull ConstraintLayout rootView, @NonNull FavoriteButton likeAction,
      @NonNull Button likesCount, @NonNull Button replyAction, @NonNull Button viewReplies,
      @NonNull ComposeView composeView, @NonNull TextView createdAt,
      @NonNull Barrier buttonsBarrier, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView replyContent, @NonNull ParticipantIconsBinding userLogo) {
    this.rootView = rootView;
    this.likeAction = likeAction;
    this.likesCount = likesCount;
    this.replyAction = replyAction;
    this.viewReplies = viewReplies;
    this.composeView = composeView;
    this.createdAt = createdAt;
    this.buttonsBarrier = buttonsBarrier;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.contentLayout = contentLayout;
    this.replyContent = replyContent;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // With the four buttons present but no compose_view, id ends as R.id.compose_view and the
      // message names that id.
      id = R.id.button_like_action;
      FavoriteButton likeAction = ViewBindings.findChildViewById(rootView, id);
      if (likeAction == null) {
        break missingId;
      }

      id = R.id.button_likes_count;
      Button likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.button_reply_action;
      Button replyAction = ViewBindings.findChildViewById(rootView, id);
      if (replyAction == null) {
        break missingId;
      }

      id = R.id.button_view_replies;
      Button viewReplies = ViewBindings.findChildViewById(rootView, id);
      if (viewReplies == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.guideline_buttons;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Taken from the root itself, so it is never reported missing. Its place in the sequence
      // does not change which id a later failure names.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.reply_content;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.user_logo;
      View userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }
      // Built from the user_logo child as a nested binding before the constructor runs, so the
      // returned binding exposes the logo's own children through userLogo.
      ParticipantIconsBinding binding_userLogo = ParticipantIconsBinding.bind(userLogo);

      return new ReplyViewBinding((ConstraintLayout) rootView, likeAction, likesCount, replyAction,
          viewReplies, composeView, createdAt, buttonsBarrier, endGuideline, startGuideline,
          contentLayout, replyContent, binding_userLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the ConstraintLayout root; with attachToParent true,
    // the view is then added to parent by addView.
    View root = inflater.inflate(R.layout.reply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
