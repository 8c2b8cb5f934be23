/*
 * Binds a list row made of three text views under a LinearLayout root. inflate creates the
 * incident_list_view tree, optionally adds it to the parent, and passes it to bind. bind resolves
 * the status, time-location and title views by id and throws NullPointerException naming the first
 * one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class IncidentListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeLocationText;

  @NonNull
  public final TextView titleText;

  /**
   * The three TextViews are positional neighbours of the same type, so their order here must match
   * the call at the end of bind.
   */
  private IncidentListViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView statusText, @NonNull TextView timeLocationText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.statusText = statusText;
    this.timeLocationText = timeLocationText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncidentListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind always receives the row's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.incident_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncidentListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // container is the root cast to LinearLayout, the same object as getRoot. The cast runs
      // before any lookup, so a wrong root type fails with ClassCastException even when all the
      // children exist.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.textViewStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textViewTimeLocation;
      TextView timeLocationText = ViewBindings.findChildViewById(rootView, id);
      if (timeLocationText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new IncidentListViewBinding((LinearLayout) rootView, container, statusText,
          timeLocationText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
