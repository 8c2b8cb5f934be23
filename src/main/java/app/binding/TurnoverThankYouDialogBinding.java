/*
 * Binds a thank-you dialog with a ConstraintLayout root holding a button, two texts, an icon, two
 * line views and a LinearLayout. inflate builds the dialog and calls bind. bind resolves seven
 * children in order and reuses the root as contentLayout. It throws with the resource name of the
 * first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverThankYouDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backToOverviewButton;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Same object as rootView; it comes from the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView thankYouText;

  @NonNull
  public final LinearLayout turnoverDeltas;

  private TurnoverThankYouDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backToOverviewButton, @NonNull TextView deadlineText,
      @NonNull ImageView icon, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView thankYouText,
      @NonNull LinearLayout turnoverDeltas) {
    this.rootView = rootView;
    this.backToOverviewButton = backToOverviewButton;
    this.deadlineText = deadlineText;
    this.icon = icon;
    this.line1 = line1;
    this.line2 = line2;
    this.contentLayout = contentLayout;
    this.thankYouText = thankYouText;
    this.turnoverDeltas = turnoverDeltas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other factories, parent may be null here. With null, the inflater has no parent to
   * build layout params from, and attaching needs a non-null parent.
   */
  @NonNull
  public static TurnoverThankYouDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_turnover_thankyou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverThankYouDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Note the id back_to_overview_btn differs from the field name backToOverviewButton.
      id = R.id.back_to_overview_btn;
      Button backToOverviewButton = ViewBindings.findChildViewById(rootView, id);
      if (backToOverviewButton == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The root itself, so id is left at R.id.line2. A root of another type throws
      // ClassCastException before thank_you_text is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.thank_you_text;
      TextView thankYouText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouText == null) {
        break missingId;
      }

      id = R.id.turnover_deltas;
      LinearLayout turnoverDeltas = ViewBindings.findChildViewById(rootView, id);
      if (turnoverDeltas == null) {
        break missingId;
      }

      // Passes the cast root twice, as rootView and as contentLayout.
      return new TurnoverThankYouDialogBinding((ConstraintLayout) rootView, backToOverviewButton,
          deadlineText, icon, line1, line2, contentLayout, thankYouText, turnoverDeltas);
    }
    // id holds the lookup that failed. If turnover_deltas alone is absent, all six earlier steps
    // pass and the message names turnover_deltas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
