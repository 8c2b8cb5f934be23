/*
 * Holds typed references to a filter form under a ScrollView root: status chips inside chip
 * groups, person and category inputs, two spinners and a clear button. inflate creates the view
 * tree from a layout and passes the root to bind; bind checks all seventeen required children in
 * the order of the fields, and only when each is found does it cast the root and build the
 * instance. Because every field is final and set once, a holder can be kept for the life of the
 * view and read without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.TextInputAutoCompleteTextView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class IssueFiltersBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its ScrollView type comes from the cast at the end
   * of bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Chip chipClosed;

  @NonNull
  public final Chip chipInProgress;

  @NonNull
  public final Chip chipOpen;

  @NonNull
  public final Chip chipResolved;

  @NonNull
  public final Button clearFiltersButton;

  @NonNull
  public final TextInputAutoCompleteTextView filterAssignedTo;

  @NonNull
  public final Chip filterAssignedToMe;

  /**
   * filterCategory and filterCategoryEditText are looked up separately by their own ids, so both
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout filterCategory;

  @NonNull
  public final TextInputEditText filterCategoryEditText;

  @NonNull
  public final Spinner filterCreatedAt;

  @NonNull
  public final Spinner filterLastActivity;

  /**
   * filterMe and filterStatus are both ChipGroups; the individual chips are also exposed as their
   * own fields, each looked up by its own id.
   */
  @NonNull
  public final ChipGroup filterMe;

  @NonNull
  public final TextInputLayout filterNumber;

  /**
   * Typed as TextInputAutoCompleteTextView, so a view with this id of any other class fails the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final TextInputAutoCompleteTextView filterReportedBy;

  @NonNull
  public final TextInputLayout filterReportedByInput;

  @NonNull
  public final Chip filterReportedByMe;

  @NonNull
  public final ChipGroup filterStatus;

  private IssueFiltersBinding(@NonNull ScrollView rootView, @NonNull Chip chipClosed,
      @NonNull Chip chipInProgress, @NonNull Chip chipOpen, @NonNull Chip chipResolved,
      @NonNull Button clearFiltersButton, @NonNull TextInputAutoCompleteTextView filterAssignedTo,
      @NonNull Chip filterAssignedToMe, @NonNull TextInputLayout filterCategory,
      @NonNull TextInputEditText filterCategoryEditText, @NonNull Spinner filterCreatedAt,
      @NonNull Spinner filterLastActivity, @NonNull ChipGroup filterMe,
      @NonNull TextInputLayout filterNumber,
      @NonNull TextInputAutoCompleteTextView filterReportedBy,
      @NonNull TextInputLayout filterReportedByInput, @NonNull Chip filterReportedByMe,
      @NonNull ChipGroup filterStatus) {
    // Stores the looked-up views as given; the constructor is private, so bind is the only way to
    // create an instance.
    this.rootView = rootView;
    this.chipClosed = chipClosed;
    this.chipInProgress = chipInProgress;
    this.chipOpen = chipOpen;
    this.chipResolved = chipResolved;
    this.clearFiltersButton = clearFiltersButton;
    this.filterAssignedTo = filterAssignedTo;
    this.filterAssignedToMe = filterAssignedToMe;
    this.filterCategory = filterCategory;
    this.filterCategoryEditText = filterCategoryEditText;
    this.filterCreatedAt = filterCreatedAt;
    this.filterLastActivity = filterLastActivity;
    this.filterMe = filterMe;
    this.filterNumber = filterNumber;
    this.filterReportedBy = filterReportedBy;
    this.filterReportedByInput = filterReportedByInput;
    this.filterReportedByMe = filterReportedByMe;
    this.filterStatus = filterStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the root is added afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_issue_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a layout missing only chip_open passes the two chip checks before it and stops at
   * the third, so the exception names chip_open and the later fourteen ids are never looked up.
   */
  @NonNull
  public static IssueFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chip_closed;
      Chip chipClosed = ViewBindings.findChildViewById(rootView, id);
      if (chipClosed == null) {
        break missingId;
      }

      id = R.id.chip_inprogress;
      Chip chipInProgress = ViewBindings.findChildViewById(rootView, id);
      if (chipInProgress == null) {
        break missingId;
      }

      id = R.id.chip_open;
      Chip chipOpen = ViewBindings.findChildViewById(rootView, id);
      if (chipOpen == null) {
        break missingId;
      }

      id = R.id.chip_resolved;
      Chip chipResolved = ViewBindings.findChildViewById(rootView, id);
      if (chipResolved == null) {
        break missingId;
      }

      id = R.id.clear_filters_button;
      Button clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.filter_assigned_to;
      TextInputAutoCompleteTextView filterAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (filterAssignedTo == null) {
        break missingId;
      }

      id = R.id.filter_assigned_to_me;
      Chip filterAssignedToMe = ViewBindings.findChildViewById(rootView, id);
      if (filterAssignedToMe == null) {
        break missingId;
      }

      id = R.id.filter_category;
      TextInputLayout filterCategory = ViewBindings.findChildViewById(rootView, id);
      if (filterCategory == null) {
        break missingId;
      }

      id = R.id.filter_category_edit_text;
      TextInputEditText filterCategoryEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryEditText == null) {
        break missingId;
      }

      // The two spinners are bound only by type and id; their entries and selection are not
      // touched here.
      id = R.id.filter_created_at;
      Spinner filterCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (filterCreatedAt == null) {
        break missingId;
      }

      id = R.id.filter_last_activity;
      Spinner filterLastActivity = ViewBindings.findChildViewById(rootView, id);
      if (filterLastActivity == null) {
        break missingId;
      }

      id = R.id.filter_me;
      ChipGroup filterMe = ViewBindings.findChildViewById(rootView, id);
      if (filterMe == null) {
        break missingId;
      }

      id = R.id.filter_number;
      TextInputLayout filterNumber = ViewBindings.findChildViewById(rootView, id);
      if (filterNumber == null) {
        break missingId;
      }

      id = R.id.filter_reported_by;
      TextInputAutoCompleteTextView filterReportedBy = ViewBindings.findChildViewById(rootView, id);
      if (filterReportedBy == null) {
        break missingId;
      }

      id = R.id.filter_reported_by_input;
      TextInputLayout filterReportedByInput = ViewBindings.findChildViewById(rootView, id);
      if (filterReportedByInput == null) {
        break missingId;
      }

      id = R.id.filter_reported_by_me;
      Chip filterReportedByMe = ViewBindings.findChildViewById(rootView, id);
      if (filterReportedByMe == null) {
        break missingId;
      }

      id = R.id.filter_status;
      ChipGroup filterStatus = ViewBindings.findChildViewById(rootView, id);
      if (filterStatus == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; a change in field order must be made in
      // both places, since several neighbours share a type, such as the Chip fields, and a swap
      // would still compile.
      return new IssueFiltersBinding((ScrollView) rootView, chipClosed, chipInProgress, chipOpen,
          chipResolved, clearFiltersButton, filterAssignedTo, filterAssignedToMe, filterCategory,
          filterCategoryEditText, filterCreatedAt, filterLastActivity, filterMe, filterNumber,
          filterReportedBy, filterReportedByInput, filterReportedByMe, filterStatus);
    }
    // getResourceName gives the full package:type/entry form of the id left by the break, and that
    // text becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
