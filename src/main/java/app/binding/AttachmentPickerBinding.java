/*
 * Wraps an already inflated layout whose root is a LinearLayout and resolves the one frame child
 * it needs, so callers reach that child through a typed field instead of a runtime lookup. There
 * is no inflate method, so the only way in is bind, which either returns a complete binding or
 * throws with the name of the missing view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AttachmentPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout attachmentPicker;

  private AttachmentPickerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout attachmentPicker) {
    this.rootView = rootView;
    this.attachmentPicker = attachmentPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A break out of this labeled block skips the return and falls through to the error below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.attachmentPicker;
      FrameLayout attachmentPicker = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPicker == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type throws
      // ClassCastException here.
      return new AttachmentPickerBinding((LinearLayout) rootView, attachmentPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
