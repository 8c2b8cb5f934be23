/*
 * Inflates or wraps a targeting summary layout and holds typed references to two result texts, a
 * border view, a show-recipients button and a MessageWriteSummaryLine. inflate() passes the new
 * tree to bind(). bind() resolves five child ids in order and either builds the holder or throws
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TargetingSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView queryResultExcluding;

  @NonNull
  public final TextView queryResultIncluding;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup. Callers can only use
   * View methods on it without casting.
   */
  @NonNull
  public final View sectionBorder;

  @NonNull
  public final MaterialButton showRecipientsButton;

  @NonNull
  public final MessageWriteSummaryLine summaryLine;

  private TargetingSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView queryResultExcluding, @NonNull TextView queryResultIncluding,
      @NonNull View sectionBorder, @NonNull MaterialButton showRecipientsButton,
      @NonNull MessageWriteSummaryLine summaryLine) {
    this.rootView = rootView;
    this.queryResultExcluding = queryResultExcluding;
    this.queryResultIncluding = queryResultIncluding;
    this.sectionBorder = sectionBorder;
    this.showRecipientsButton = showRecipientsButton;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is done afterwards
    // with addView. attachToParent true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_targeting_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetingSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The result texts are checked excluding before including, so if both are missing the
      // message names queryResultExcluding.
      id = R.id.queryResultExcluding;
      TextView queryResultExcluding = ViewBindings.findChildViewById(rootView, id);
      if (queryResultExcluding == null) {
        break missingId;
      }

      id = R.id.queryResultIncluding;
      TextView queryResultIncluding = ViewBindings.findChildViewById(rootView, id);
      if (queryResultIncluding == null) {
        break missingId;
      }

      id = R.id.section_border;
      View sectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (sectionBorder == null) {
        break missingId;
      }

      id = R.id.show_recipients_button;
      MaterialButton showRecipientsButton = ViewBindings.findChildViewById(rootView, id);
      if (showRecipientsButton == null) {
        break missingId;
      }

      id = R.id.summary_line;
      // The generic lookup result is assigned to the custom MessageWriteSummaryLine type. A
      // different widget under summary_line therefore fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      MessageWriteSummaryLine summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast is the last step and throws
      // ClassCastException only after all five children were found.
      return new TargetingSummaryBinding((ConstraintLayout) rootView, queryResultExcluding,
          queryResultIncluding, sectionBorder, showRecipientsButton, summaryLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
