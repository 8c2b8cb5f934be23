package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Views of event_card: the registration box of an event (status and deadline lines, the sign-up,
 * signed-up and cancel buttons). The root is the box itself, so eventBoxLinearLayout and the root
 * are the same view.
 */
public final class EventCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancelRegistration;

  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final Button buttonSignedUp;

  @NonNull
  public final LinearLayout eventBoxLinearLayout;

  @NonNull
  public final TextView eventInfoTextView;

  @NonNull
  public final TextView eventStatusTextView;

  private EventCardBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancelRegistration,
      @NonNull Button buttonSignUp, @NonNull Button buttonSignedUp,
      @NonNull LinearLayout eventBoxLinearLayout, @NonNull TextView eventInfoTextView,
      @NonNull TextView eventStatusTextView) {
    this.rootView = rootView;
    this.buttonCancelRegistration = buttonCancelRegistration;
    this.buttonSignUp = buttonSignUp;
    this.buttonSignedUp = buttonSignedUp;
    this.eventBoxLinearLayout = eventBoxLinearLayout;
    this.eventInfoTextView = eventInfoTextView;
    this.eventStatusTextView = eventStatusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonCancelRegistration;
      Button buttonCancelRegistration = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelRegistration == null) {
        break missingId;
      }

      id = R.id.buttonSignUp;
      Button buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.buttonSignedUp;
      Button buttonSignedUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignedUp == null) {
        break missingId;
      }

      LinearLayout eventBoxLinearLayout = (LinearLayout) rootView;

      id = R.id.eventInfoTextView;
      TextView eventInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoTextView == null) {
        break missingId;
      }

      id = R.id.eventStatusTextView;
      TextView eventStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventStatusTextView == null) {
        break missingId;
      }

      return new EventCardBinding((LinearLayout) rootView, buttonCancelRegistration, buttonSignUp,
          buttonSignedUp, eventBoxLinearLayout, eventInfoTextView, eventStatusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
