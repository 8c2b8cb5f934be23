/*
 * Wraps the alarm_dialog_participants layout in a typed holder. inflate builds the view tree and
 * hands it to bind, which finds the recycler view and the title by ID and stores them in final
 * fields. The root must be a ConstraintLayout, and root and container end up as the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AlarmDialogParticipantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, because bind casts the one rootView for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private AlarmDialogParticipantsBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.root = root;
    this.container = container;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlarmDialogParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout itself, not the parent, so bind gets the right
    // root; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.alarm_dialog_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDialogParticipantsBinding bind(@NonNull View rootView) {
    // This cast runs before any ID check, so a root of another type fails with ClassCastException
    // instead of the missing-view message.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    // id is set before each lookup, so after a break it holds the first ID not found;
    // recycler_view is checked before title.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AlarmDialogParticipantsBinding((ConstraintLayout) rootView, container,
          recyclerView, title);
    }
    // Turns the numeric ID into its resource name for the exception text, so a layout lacking
    // title reports the name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
