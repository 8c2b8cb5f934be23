/*
 * Binds an already inflated ConstraintLayout holding an info text, a state icon and a circular
 * progress indicator. Only bind is offered, so the caller must inflate the layout or get its root
 * elsewhere first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class DeviceRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceRegistrationInfo;

  @NonNull
  public final ImageView iconRegistrationStateSalto;

  @NonNull
  public final CircularProgressIndicator progressBarRegistrationSalto;

  private DeviceRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceRegistrationInfo, @NonNull ImageView iconRegistrationStateSalto,
      @NonNull CircularProgressIndicator progressBarRegistrationSalto) {
    this.rootView = rootView;
    this.deviceRegistrationInfo = deviceRegistrationInfo;
    this.iconRegistrationStateSalto = iconRegistrationStateSalto;
    this.progressBarRegistrationSalto = progressBarRegistrationSalto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view; id still holds that view's id,
    // e.g. icon_registration_state_salto when only the info text exists.
    missingId: {
      id = R.id.device_registration_info;
      TextView deviceRegistrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceRegistrationInfo == null) {
        break missingId;
      }

      id = R.id.icon_registration_state_salto;
      ImageView iconRegistrationStateSalto = ViewBindings.findChildViewById(rootView, id);
      if (iconRegistrationStateSalto == null) {
        break missingId;
      }

      id = R.id.progress_bar_registration_salto;
      CircularProgressIndicator progressBarRegistrationSalto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRegistrationSalto == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new DeviceRegistrationBinding((ConstraintLayout) rootView, deviceRegistrationInfo,
          iconRegistrationStateSalto, progressBarRegistrationSalto);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, and it throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
