/*
 * Binds reply_actions_bottom_sheet, a LinearLayout root with one Button, btnDelete. inflate builds
 * the sheet unattached, attaches it to parent if asked and passes the root to bind. bind fails
 * with the missing id's name when btnDelete is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Binding for reply_actions_bottom_sheet, the actions offered for a reply: only delete.
 */
public final class ReplyActionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  private ReplyActionsBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyActionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this sheet's root; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reply_actions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. A missing child is reported by its resource name.
   */
  @NonNull
  public static ReplyActionsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id a failure can name is btnDelete.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Casting here throws ClassCastException for any root that is not a LinearLayout.
      return new ReplyActionsBottomSheetBinding((LinearLayout) rootView, btnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
