/*
 * Binds a profile card that is inflated elsewhere, with a CardView root. It exposes a profile
 * image, an expandable about text, a mission text and an address line. bind has no inflate
 * partner; it checks the four ids in order and throws a NullPointerException naming the first
 * missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewProfile;

  /**
   * Typed as ExpandableTextView, so the view under TextViewAbout must be of that class. The
   * generic lookup result is cast to it on assignment and would throw ClassCastException
   * otherwise.
   */
  @NonNull
  public final ExpandableTextView textViewAbout;

  @NonNull
  public final TextView textViewMission;

  @NonNull
  public final TextView addressLine;

  private ProfileCardBinding(@NonNull CardView rootView, @NonNull ImageView imageViewProfile,
      @NonNull ExpandableTextView textViewAbout, @NonNull TextView textViewMission,
      @NonNull TextView addressLine) {
    this.rootView = rootView;
    this.imageViewProfile = imageViewProfile;
    this.textViewAbout = textViewAbout;
    this.textViewMission = textViewMission;
    this.addressLine = addressLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // These three ids start with a capital letter, unlike address_line. R.id names must match
      // the layout ids exactly.
      id = R.id.ImageViewProfile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.TextViewAbout;
      ExpandableTextView textViewAbout = ViewBindings.findChildViewById(rootView, id);
      if (textViewAbout == null) {
        break missingId;
      }

      id = R.id.TextViewMission;
      TextView textViewMission = ViewBindings.findChildViewById(rootView, id);
      if (textViewMission == null) {
        break missingId;
      }

      id = R.id.address_line;
      TextView addressLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      // On success all five fields are non-null. The root must be a CardView, or the cast throws.
      return new ProfileCardBinding((CardView) rootView, imageViewProfile,
              textViewAbout, textViewMission, addressLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
