/*
 * Binds an already inflated privacy-settings layout. bind looks up five required child views by id
 * under a ConstraintLayout root and wraps them in one immutable holder. There is no inflate
 * method, so callers must inflate the layout themselves and pass its root in. Lookups run in a
 * fixed order and stop at the first missing view, which is then reported by its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AccountPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final RadioButton communityButton;

  @NonNull
  public final RadioButton privateButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioGroup visibilityRadioGroup;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private AccountPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull RadioButton communityButton,
      @NonNull RadioButton privateButton, @NonNull TextView title,
      @NonNull RadioGroup visibilityRadioGroup) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.communityButton = communityButton;
    this.privateButton = privateButton;
    this.title = title;
    this.visibilityRadioGroup = visibilityRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPrivacyBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Leaving this block by break means one lookup failed, and id still holds the id that failed.
    // Example: if community_button is absent, id equals R.id.community_button and the message
    // names it.
    missingId: {
      id = R.id.account_privacy_error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.community_button;
      RadioButton communityButton = ViewBindings.findChildViewById(rootView, id);
      if (communityButton == null) {
        break missingId;
      }

      id = R.id.private_button;
      RadioButton privateButton = ViewBindings.findChildViewById(rootView, id);
      if (privateButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visibility_radio_group;
      RadioGroup visibilityRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (visibilityRadioGroup == null) {
        break missingId;
      }

      return new AccountPrivacyBinding((ConstraintLayout) rootView, errorMessage, communityButton,
          privateButton, title, visibilityRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
