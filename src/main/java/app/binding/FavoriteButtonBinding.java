/*
 * Wraps a favorite button layout into a binding with one field per child: a LinearLayout holding a
 * text, an icon and a FrameLayout. inflate creates the views and passes the root to bind. bind
 * finds the three children by id and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chainelsbv.ixretec.geldersepoort.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FavoriteButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final FrameLayout cloneContainer;

  @NonNull
  public final ImageView icon;

  private FavoriteButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonText,
      @NonNull FrameLayout cloneContainer, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.cloneContainer = cloneContainer;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the parent's layout params while returning
    // the button root itself. The manual addView below then attaches it, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.favorite_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteButtonBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Children are checked in the order button_text, clone_container, icon; if both the text and
    // the icon are absent, only button_text appears in the message.
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.clone_container;
      FrameLayout cloneContainer = ViewBindings.findChildViewById(rootView, id);
      if (cloneContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new FavoriteButtonBinding((LinearLayout) rootView, buttonText, cloneContainer, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
