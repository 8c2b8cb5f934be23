/*
 * Binds a history card whose root is a MaterialCardView. The card holds three texts, two images
 * and a ConstraintLayout Group. inflate builds the card and delegates to bind. bind finds six
 * children in order, reuses the root as the card reference, and throws with the resource name of
 * the first child that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class TurnoverCardHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView expiredText;

  @NonNull
  public final ImageView fieldIcon;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fieldValue;

  /**
   * A Group is looked up like any child view, so the layout must declare filled_in_group or bind
   * fails.
   */
  @NonNull
  public final Group filledInGroup;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView statusBar;

  private TurnoverCardHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView expiredText, @NonNull ImageView fieldIcon, @NonNull TextView fieldName,
      @NonNull TextView fieldValue, @NonNull Group filledInGroup,
      @NonNull MaterialCardView card, @NonNull ImageView statusBar) {
    this.rootView = rootView;
    this.expiredText = expiredText;
    this.fieldIcon = fieldIcon;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
    this.filledInGroup = filledInGroup;
    this.card = card;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Builds layout params from parent without attaching; the check below attaches the card only
    // on request.
    View root = inflater.inflate(R.layout.turnover_card_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverCardHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The order of lookups decides which id is reported: expired_text is checked first and
    // status_bar last.
    missingId: {
      id = R.id.expired_text;
      TextView expiredText = ViewBindings.findChildViewById(rootView, id);
      if (expiredText == null) {
        break missingId;
      }

      id = R.id.field_icon;
      ImageView fieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (fieldIcon == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.field_value;
      TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      id = R.id.filled_in_group;
      Group filledInGroup = ViewBindings.findChildViewById(rootView, id);
      if (filledInGroup == null) {
        break missingId;
      }

      // The card is the root itself, so nothing is looked up here and id still holds
      // R.id.filled_in_group.
      MaterialCardView card = (MaterialCardView) rootView;

      // Checked after the card cast, so a root of the wrong type throws ClassCastException before
      // status_bar is examined.
      id = R.id.status_bar;
      ImageView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // rootView and card refer to the same MaterialCardView instance.
      return new TurnoverCardHistoryBinding((MaterialCardView) rootView, expiredText, fieldIcon,
          fieldName, fieldValue, filledInGroup, card, statusBar);
    }
    // Reached only through a break. For example, if field_value is missing, the three earlier
    // lookups succeeded and the message names field_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
