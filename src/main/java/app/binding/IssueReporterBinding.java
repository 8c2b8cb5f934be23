/*
 * Binds a reporter form in a LinearLayout root: three TextInputLayouts, a summary line of a custom
 * view type, a text and a FrameLayout. bind, the only factory here, wraps an already inflated
 * hierarchy. It finds the six children in a fixed order and throws at the first one missing,
 * naming its resource id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.IssueWriteSummaryLine;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputLayout;

public final class IssueReporterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names do not match the layout ids. firstNameLayout comes from issue_reporter_first_name
   * and uploadProfileFrame from upload_profile_frame_layout, so search the layout by id, not by
   * field name.
   */
  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final IssueWriteSummaryLine summaryLine;

  @NonNull
  public final TextView updateProfileCheck;

  @NonNull
  public final FrameLayout uploadProfileFrame;

  private IssueReporterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout firstNameLayout, @NonNull TextInputLayout lastNameLayout,
      @NonNull TextInputLayout phoneLayout, @NonNull IssueWriteSummaryLine summaryLine,
      @NonNull TextView updateProfileCheck, @NonNull FrameLayout uploadProfileFrame) {
    this.rootView = rootView;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.phoneLayout = phoneLayout;
    this.summaryLine = summaryLine;
    this.updateProfileCheck = updateProfileCheck;
    this.uploadProfileFrame = uploadProfileFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated reporter form; every child listed below must exist
   * under it.
   */
  @NonNull
  public static IssueReporterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.issue_reporter_first_name;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.issue_reporter_last_name;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.issue_reporter_phone;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.summary_line;
      // findChildViewById is generic, so its result is cast by the assignment. A view of another
      // class under summary_line throws ClassCastException here instead of the missing-view error.
      IssueWriteSummaryLine summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }

      id = R.id.update_profile_check;
      TextView updateProfileCheck = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileCheck == null) {
        break missingId;
      }

      id = R.id.upload_profile_frame_layout;
      FrameLayout uploadProfileFrame = ViewBindings.findChildViewById(rootView, id);
      if (uploadProfileFrame == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new IssueReporterBinding((LinearLayout) rootView, firstNameLayout, lastNameLayout,
          phoneLayout, summaryLine, updateProfileCheck, uploadProfileFrame);
    }
    // Names only the first gap. If the first-name and phone inputs are both absent, only
    // issue_reporter_first_name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
