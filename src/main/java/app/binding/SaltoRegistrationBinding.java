/*
 * Binds a device registration screen with a ConstraintLayout root. It holds a form app bar, a
 * registration info text, a state icon, a circular progress indicator, go-back and try-again
 * buttons, a constraint Group, another icon and poweredByText. bind finds each child by id in a
 * fixed order and turns the app bar view into a FormAppBarBinding. It either returns the filled
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class SaltoRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by FormAppBarBinding.bind from the appbar child. Having this field therefore guarantees
   * that the child is an AppBarLayout holding toolbar_form.
   */
  @NonNull
  public final FormAppBarBinding appBar;

  @NonNull
  public final MaterialButton goBackButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final Group buttonsGroup;

  @NonNull
  public final TextView deviceRegistrationInfo;

  @NonNull
  public final ImageView registrationStateIcon;

  @NonNull
  public final TextView poweredByText;

  @NonNull
  public final CircularProgressIndicator registrationProgress;

  @NonNull
  public final ImageView saltoIcon;

  private SaltoRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FormAppBarBinding appBar, @NonNull MaterialButton goBackButton,
      @NonNull MaterialButton tryAgainButton, @NonNull Group buttonsGroup,
      @NonNull TextView deviceRegistrationInfo, @NonNull ImageView registrationStateIcon,
      @NonNull TextView poweredByText, @NonNull CircularProgressIndicator registrationProgress,
      @NonNull ImageView saltoIcon) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.goBackButton = goBackButton;
    this.tryAgainButton = tryAgainButton;
    this.buttonsGroup = buttonsGroup;
    this.deviceRegistrationInfo = deviceRegistrationInfo;
    this.registrationStateIcon = registrationStateIcon;
    this.poweredByText = poweredByText;
    this.registrationProgress = registrationProgress;
    this.saltoIcon = saltoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaltoRegistrationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The appbar lookup runs first. Even when it succeeds, FormAppBarBinding.bind may still throw
    // its own NullPointerException for toolbar_form before any button is searched.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The cast inside FormAppBarBinding.bind throws ClassCastException when the appbar child is
      // not an AppBarLayout. A wrongly typed app bar that was found never reaches the missingId
      // break.
      FormAppBarBinding appBar = FormAppBarBinding.bind(appbar);

      id = R.id.btn_go_back;
      MaterialButton goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.buttons_group;
      Group buttonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      id = R.id.device_registration_info;
      TextView deviceRegistrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceRegistrationInfo == null) {
        break missingId;
      }

      // The id differs from the field name here and in the progress lookup below. When renaming a
      // layout id, edit the R.id reference, not the field.
      id = R.id.icon_registration_state_salto;
      ImageView registrationStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (registrationStateIcon == null) {
        break missingId;
      }

      id = R.id.powered_by_text;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = R.id.progress_bar_registration_salto;
      CircularProgressIndicator registrationProgress = ViewBindings.findChildViewById(rootView, id);
      if (registrationProgress == null) {
        break missingId;
      }

      id = R.id.salto_icon;
      ImageView saltoIcon = ViewBindings.findChildViewById(rootView, id);
      if (saltoIcon == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. For example, if only powered_by_text is
      // missing, the six earlier views are found, the break leaves id at R.id.powered_by_text, and
      // this return is skipped.
      return new SaltoRegistrationBinding((ConstraintLayout) rootView, appBar, goBackButton,
          tryAgainButton, buttonsGroup, deviceRegistrationInfo, registrationStateIcon,
          poweredByText, registrationProgress, saltoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
