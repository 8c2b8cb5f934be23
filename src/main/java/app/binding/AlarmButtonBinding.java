/*
 * Wraps the alarm button layout and keeps typed references to its three required children, so
 * callers avoid repeated id lookups. inflate creates the layout from its resource and passes the
 * new root to bind. bind looks up each child by id, stops at the first one that is absent, and
 * throws a NullPointerException naming that id. When all three children are found, bind builds the
 * binding around the root cast to ConstraintLayout. Every field is final and is fixed once bind
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AlarmButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView belImage;

  @NonNull
  public final View buttonBackground;

  @NonNull
  public final TextView counter;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every argument has
   * been found non-null.
   */
  private AlarmButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView belImage,
      @NonNull View buttonBackground, @NonNull TextView counter) {
    this.rootView = rootView;
    this.belImage = belImage;
    this.buttonBackground = buttonBackground;
    this.counter = counter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater build layout params from parent.
    // Attaching is then done here only when asked, so a caller passing false can add the view
    // itself later.
    View root = inflater.inflate(R.layout.alarm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.belImage;
      ImageView belImage = ViewBindings.findChildViewById(rootView, id);
      if (belImage == null) {
        break missingId;
      }

      id = R.id.button_background;
      View buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AlarmButtonBinding((ConstraintLayout) rootView, belImage, buttonBackground,
          counter);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, with
    // counter absent the message ends in <package>:id/counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
