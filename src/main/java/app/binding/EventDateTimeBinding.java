/*
 * Binds the date and time inputs of an event form held in a ConstraintLayout: an all-day switch,
 * two Groups for the single-day and multiple-days input sets, and five TextInputLayout fields.
 * Only bind is offered, so the caller must pass a view that is already inflated and contains all
 * eight ids. bind looks the ids up in order and throws on the first one missing. The binding only
 * stores references, and nothing here changes which group is visible.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

public final class EventDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets visibility for all the views it references, so toggling this one
   * shows or hides the whole multi-day set at once. It is looked up with id
   * multipleDaysEventGroup.
   */
  @NonNull
  public final Group multipleDaysGroup;

  /**
   * Bound from id set_all_day. The field name differs from the id, so search the layout for
   * set_all_day when tracing it.
   */
  @NonNull
  public final SwitchMaterial allDaySwitch;

  @NonNull
  public final Group singleDayGroup;

  /**
   * Bound from textViewDate even though it is typed as TextInputLayout. The other four layouts
   * follow the same pattern, with ids that start with textView.
   */
  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputLayout endDateLayout;

  @NonNull
  public final TextInputLayout startDateLayout;

  @NonNull
  public final TextInputLayout startTimeLayout;

  @NonNull
  public final TextInputLayout timeTillLayout;

  private EventDateTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Group multipleDaysGroup,
      @NonNull SwitchMaterial allDaySwitch, @NonNull Group singleDayGroup,
      @NonNull TextInputLayout dateLayout, @NonNull TextInputLayout endDateLayout,
      @NonNull TextInputLayout startDateLayout, @NonNull TextInputLayout startTimeLayout,
      @NonNull TextInputLayout timeTillLayout) {
    this.rootView = rootView;
    this.multipleDaysGroup = multipleDaysGroup;
    this.allDaySwitch = allDaySwitch;
    this.singleDayGroup = singleDayGroup;
    this.dateLayout = dateLayout;
    this.endDateLayout = endDateLayout;
    this.startDateLayout = startDateLayout;
    this.startTimeLayout = startTimeLayout;
    this.timeTillLayout = timeTillLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDateTimeBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order. A break skips construction and leaves id naming
    // the failed view; for example, a missing textViewEndDate puts its full resource name in the
    // NullPointerException text.
    missingId: {
      id = R.id.multipleDaysEventGroup;
      Group multipleDaysGroup = ViewBindings.findChildViewById(rootView, id);
      if (multipleDaysGroup == null) {
        break missingId;
      }

      id = R.id.set_all_day;
      SwitchMaterial allDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (allDaySwitch == null) {
        break missingId;
      }

      id = R.id.singleDayEventGroup;
      Group singleDayGroup = ViewBindings.findChildViewById(rootView, id);
      if (singleDayGroup == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.textViewEndDate;
      TextInputLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.textViewStartDate;
      TextInputLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.textViewStartTime;
      TextInputLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.textViewTimeTill;
      TextInputLayout timeTillLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTillLayout == null) {
        break missingId;
      }

      return new EventDateTimeBinding((ConstraintLayout) rootView, multipleDaysGroup, allDaySwitch,
          singleDayGroup, dateLayout, endDateLayout, startDateLayout, startTimeLayout,
          timeTillLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
