/*
 * Binds a settings entry layout made of an image, a title and a subtitle on a ConstraintLayout
 * root. inflate creates the layout and passes its root to bind. bind resolves the three ids in
 * order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A utility class that provides view bindings for layout/fragment_setting_salto_device.xml
 */
public final class SettingDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from image_setting_device. The title and subtitle below come from
   * text_title_setting_device and text_subtitle_setting_device.
   */
  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SettingDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView settingImage,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.settingImage = settingImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but left detached. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_setting_salto_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_setting_device;
      ImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.text_subtitle_setting_device;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_title_setting_device;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after the three lookups, so a wrong root type surfaces
      // as ClassCastException rather than the missing-view error.
      return new SettingDeviceBinding((ConstraintLayout) rootView, settingImage, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
