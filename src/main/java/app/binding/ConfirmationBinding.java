/*
 * Binds an already inflated confirmation view: an app bar include, a cancel button, three text
 * views, a linear layout, a progress bar and a resend text. Only bind is offered, so the caller
 * creates the tree itself and passes in its root, which must be a RelativeLayout. bind resolves
 * the children in a fixed order and throws on the first one it cannot find, so a caller never
 * receives a partly filled instance.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included app bar, built from the view found under ID appbar.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final Button cancelRequestButton;

  @NonNull
  public final TextView confirmationExtraTextView;

  @NonNull
  public final TextView confirmationTextView1;

  @NonNull
  public final TextView confirmationTextView2;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendMail;

  private ConfirmationBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull Button cancelRequestButton, @NonNull TextView confirmationExtraTextView,
      @NonNull TextView confirmationTextView1, @NonNull TextView confirmationTextView2,
      @NonNull LinearLayout parentLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView resendMail) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cancelRequestButton = cancelRequestButton;
    this.confirmationExtraTextView = confirmationExtraTextView;
    this.confirmationTextView1 = confirmationTextView1;
    this.confirmationTextView2 = confirmationTextView2;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.resendMail = resendMail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate here, rootView comes from the caller. Each ID must resolve beneath it, and the
   * root must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static ConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id pointing at the first
    // absent view and the remaining lookups are skipped.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested binding is built right after the app bar lookup and before the other children
      // are checked. An exception from AppBarBinding.bind therefore surfaces even when later views
      // are also absent.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.cancel_request_button;
      Button cancelRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequestButton == null) {
        break missingId;
      }

      id = R.id.confirmation_extra_text_view;
      TextView confirmationExtraTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmationExtraTextView == null) {
        break missingId;
      }

      id = R.id.confirmation_text_view_1;
      TextView confirmationTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextView1 == null) {
        break missingId;
      }

      id = R.id.confirmation_text_view_2;
      TextView confirmationTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextView2 == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // This ID is spelled progressBar, unlike its snake_case neighbours; the lookup succeeds only
      // if the layout uses exactly this spelling.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend_mail;
      TextView resendMail = ViewBindings.findChildViewById(rootView, id);
      if (resendMail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout, even
      // though all eight lookups succeeded.
      return new ConfirmationBinding((RelativeLayout) rootView, binding_appbar, cancelRequestButton,
          confirmationExtraTextView, confirmationTextView1, confirmationTextView2, parentLayout,
          progressBar, resendMail);
    }
    // Resolves the remembered ID to its resource name so the exception identifies which of the
    // eight views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
