/*
 * Binds the seven child views of a turnover card to typed fields, with the MaterialCardView itself
 * as the root. inflate inflates the card and passes it to bind. bind looks each view up in a fixed
 * order and returns a binding only when all were found; otherwise it throws with the resource name
 * of the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the turnover_card layout: one open report as a card on the turnover home.
 */
public final class TurnoverCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView periodShortText;

  @NonNull
  public final TextView schemeText;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final Button reportPrimaryBtn;

  @NonNull
  public final Button reportLinedBtn;

  @NonNull
  public final Button contactBtn;

  private TurnoverCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView periodShortText, @NonNull TextView schemeText, @NonNull ImageView status, @NonNull TextView deadlineText, @NonNull Button reportPrimaryBtn, @NonNull Button reportLinedBtn, @NonNull Button contactBtn) {
    this.rootView = rootView;
    this.periodShortText = periodShortText;
    this.schemeText = schemeText;
    this.status = status;
    this.deadlineText = deadlineText;
    this.reportPrimaryBtn = reportPrimaryBtn;
    this.reportLinedBtn = reportLinedBtn;
    this.contactBtn = contactBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The card is inflated detached so it takes the parent's layout params; attachToParent true
    // adds it to parent and so needs a non-null parent.
    View root = inflater.inflate(R.layout.turnover_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverCardBinding bind(@NonNull View rootView) {
    int id;
    // Every break skips the return and lands on the throw with id still set to the view just
    // looked up; e.g. with status missing, id is R.id.status and the later lookups are not tried.
    missingId: {
      id = R.id.period_short_text;
      TextView periodShortText = ViewBindings.findChildViewById(rootView, id);
      if (periodShortText == null) {
        break missingId;
      }

      id = R.id.scheme_text;
      TextView schemeText = ViewBindings.findChildViewById(rootView, id);
      if (schemeText == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.report_primary_btn;
      Button reportPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportPrimaryBtn == null) {
        break missingId;
      }

      id = R.id.report_lined_btn;
      Button reportLinedBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportLinedBtn == null) {
        break missingId;
      }

      id = R.id.contact_btn;
      Button contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; another root type throws
      // ClassCastException here.
      return new TurnoverCardBinding((MaterialCardView) rootView, periodShortText, schemeText, status, deadlineText, reportPrimaryBtn, reportLinedBtn, contactBtn);
    }
    // The numeric id is turned into its full name, in package:id/entry form, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
