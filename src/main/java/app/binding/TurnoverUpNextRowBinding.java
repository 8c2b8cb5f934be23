/*
 * Binds one row of an upcoming turnover list. The row has scheme, period and deadline texts, three
 * action buttons, two Groups for open and ongoing status, and two Barriers. inflate creates the
 * row and hands it to bind, which resolves all twelve ids in a fixed order and either builds the
 * binding or throws naming the first missing id. The fields are plain references; the code that
 * uses the row decides which status group to show and updates the texts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A utility class that provides view bindings for layout/turnover_upnext_row.xml
 */
public final class TurnoverUpNextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier positions itself from the views it references in the layout. It is bound here as a
   * field, though it has no content of its own to set.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final Button contactButton;

  /**
   * reportButton and reportOngoingButton are separate views, from button_report and
   * button_report_ongoing. Keep them apart when wiring listeners.
   */
  @NonNull
  public final Button reportButton;

  @NonNull
  public final Button reportOngoingButton;

  /**
   * These field names add a Text suffix to the ids deadline_expired, period_ongoing, period_short,
   * scheme and time_left.
   */
  @NonNull
  public final TextView deadlineExpiredText;

  @NonNull
  public final TextView periodOngoingText;

  @NonNull
  public final TextView periodShortText;

  @NonNull
  public final TextView schemeText;

  /**
   * Bound from status_ongoing. As a Group it sets the visibility of every view it references at
   * once. openStatusGroup below comes from status_open.
   */
  @NonNull
  public final Group ongoingStatusGroup;

  @NonNull
  public final Group openStatusGroup;

  @NonNull
  public final TextView timeLeftText;

  private TurnoverUpNextRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Barrier buttonBarrier, @NonNull Button contactButton,
      @NonNull Button reportButton, @NonNull Button reportOngoingButton,
      @NonNull TextView deadlineExpiredText, @NonNull TextView periodOngoingText,
      @NonNull TextView periodShortText, @NonNull TextView schemeText,
      @NonNull Group ongoingStatusGroup, @NonNull Group openStatusGroup,
      @NonNull TextView timeLeftText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.buttonBarrier = buttonBarrier;
    this.contactButton = contactButton;
    this.reportButton = reportButton;
    this.reportOngoingButton = reportOngoingButton;
    this.deadlineExpiredText = deadlineExpiredText;
    this.periodOngoingText = periodOngoingText;
    this.periodShortText = periodShortText;
    this.schemeText = schemeText;
    this.ongoingStatusGroup = ongoingStatusGroup;
    this.openStatusGroup = openStatusGroup;
    this.timeLeftText = timeLeftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverUpNextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.turnover_upnext_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverUpNextRowBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in declaration order, and the first null breaks out with id set to that
    // view's id. For a row missing both time_left and scheme, only scheme is reported, because it
    // is checked first.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.button_contact;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.button_report;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.button_report_ongoing;
      Button reportOngoingButton = ViewBindings.findChildViewById(rootView, id);
      if (reportOngoingButton == null) {
        break missingId;
      }

      id = R.id.deadline_expired;
      TextView deadlineExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineExpiredText == null) {
        break missingId;
      }

      id = R.id.period_ongoing;
      TextView periodOngoingText = ViewBindings.findChildViewById(rootView, id);
      if (periodOngoingText == null) {
        break missingId;
      }

      id = R.id.period_short;
      TextView periodShortText = ViewBindings.findChildViewById(rootView, id);
      if (periodShortText == null) {
        break missingId;
      }

      id = R.id.scheme;
      TextView schemeText = ViewBindings.findChildViewById(rootView, id);
      if (schemeText == null) {
        break missingId;
      }

      id = R.id.status_ongoing;
      Group ongoingStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (ongoingStatusGroup == null) {
        break missingId;
      }

      id = R.id.status_open;
      Group openStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (openStatusGroup == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftText == null) {
        break missingId;
      }

      // Constructed only after all twelve lookups pass. The root cast comes last, so a wrong root
      // type raises ClassCastException instead of the missing-view error.
      return new TurnoverUpNextRowBinding((ConstraintLayout) rootView, bottomBarrier, buttonBarrier,
          contactButton, reportButton, reportOngoingButton, deadlineExpiredText, periodOngoingText,
          periodShortText, schemeText, ongoingStatusGroup, openStatusGroup, timeLeftText);
    }
    // getResourceName turns the failed int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
