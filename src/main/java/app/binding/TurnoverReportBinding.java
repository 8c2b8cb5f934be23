/*
 * Holds typed references to the views of a turnover report layout whose root is a
 * NestedScrollView. inflate builds the tree from its layout resource and passes it to bind, and
 * bind can also wrap a tree inflated elsewhere. bind looks up each view by ID in alphabetical
 * order of the IDs, stops at the first one it cannot find and throws with that ID's resource name,
 * so a binding exists only when every view does. The private constructor can be reached only from
 * bind, which keeps that guarantee.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverReportBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout Group, a helper that applies its visibility to the views it references; it
   * is found by ID like the other fields.
   */
  @NonNull
  public final Group canEditGroup;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView companyLabel;

  @NonNull
  public final TextView deadlineText;

  /**
   * Typed as a LinearLayout container, not a TextView, so any text has to be set on its children.
   */
  @NonNull
  public final LinearLayout editedByName;

  @NonNull
  public final TextView periodLong;

  @NonNull
  public final TextView periodShort;

  @NonNull
  public final ImageView profileImage;

  /**
   * Uses the same ID, report_table, as DiscountSubmissionBinding; lookups are scoped to rootView,
   * so each binding finds its own table.
   */
  @NonNull
  public final TableLayout reportTable;

  @NonNull
  public final TextView reported;

  @NonNull
  public final TextView reportedLabel;

  @NonNull
  public final TextView reporter;

  @NonNull
  public final TextView reporterLabel;

  @NonNull
  public final TableRow revisionRow;

  @NonNull
  public final TextView scheme;

  @NonNull
  public final TextView schemeLabel;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Only the RecyclerView reference is bound here; no adapter or layout manager is set on it.
   */
  @NonNull
  public final RecyclerView turnoverFieldRecycler;

  @NonNull
  public final TextView userName;

  /**
   * The argument order must match the call at the end of bind: most parameters are TextView, so
   * swapping two would compile and silently bind the wrong views.
   */
  private TurnoverReportBinding(@NonNull NestedScrollView rootView, @NonNull Group canEditGroup,
      @NonNull TextView company, @NonNull TextView companyLabel, @NonNull TextView deadlineText,
      @NonNull LinearLayout editedByName, @NonNull TextView periodLong,
      @NonNull TextView periodShort, @NonNull ImageView profileImage,
      @NonNull TableLayout reportTable, @NonNull TextView reported,
      @NonNull TextView reportedLabel, @NonNull TextView reporter,
      @NonNull TextView reporterLabel, @NonNull TableRow revisionRow, @NonNull TextView scheme,
      @NonNull TextView schemeLabel, @NonNull ImageView statusIcon,
      @NonNull RecyclerView turnoverFieldRecycler, @NonNull TextView userName) {
    this.rootView = rootView;
    this.canEditGroup = canEditGroup;
    this.company = company;
    this.companyLabel = companyLabel;
    this.deadlineText = deadlineText;
    this.editedByName = editedByName;
    this.periodLong = periodLong;
    this.periodShort = periodShort;
    this.profileImage = profileImage;
    this.reportTable = reportTable;
    this.reported = reported;
    this.reportedLabel = reportedLabel;
    this.reporter = reporter;
    this.reporterLabel = reporterLabel;
    this.revisionRow = revisionRow;
    this.scheme = scheme;
    this.schemeLabel = schemeLabel;
    this.statusIcon = statusIcon;
    this.turnoverFieldRecycler = turnoverFieldRecycler;
    this.userName = userName;
  }

  /**
   * The covariant return type lets callers use the NestedScrollView directly, without casting the
   * View that ViewBinding promises.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout parameters. When
    // attachToParent is true, the root is added by hand, and parent must then be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.turnover_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws while root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static TurnoverReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block; id then
    // names the first missing view for the message after the block.
    missingId: {
      id = R.id.can_edit_group;
      // Group is a View subclass, so findChildViewById returns it like any other view; a null here
      // also results when rootView is not a ViewGroup.
      Group canEditGroup = ViewBindings.findChildViewById(rootView, id);
      if (canEditGroup == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_label;
      TextView companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.edited_by_name;
      LinearLayout editedByName = ViewBindings.findChildViewById(rootView, id);
      if (editedByName == null) {
        break missingId;
      }

      id = R.id.period_long;
      TextView periodLong = ViewBindings.findChildViewById(rootView, id);
      if (periodLong == null) {
        break missingId;
      }

      id = R.id.period_short;
      TextView periodShort = ViewBindings.findChildViewById(rootView, id);
      if (periodShort == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.report_table;
      TableLayout reportTable = ViewBindings.findChildViewById(rootView, id);
      if (reportTable == null) {
        break missingId;
      }

      id = R.id.reported;
      TextView reported = ViewBindings.findChildViewById(rootView, id);
      if (reported == null) {
        break missingId;
      }

      id = R.id.reported_label;
      TextView reportedLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportedLabel == null) {
        break missingId;
      }

      id = R.id.reporter;
      TextView reporter = ViewBindings.findChildViewById(rootView, id);
      if (reporter == null) {
        break missingId;
      }

      id = R.id.reporter_label;
      TextView reporterLabel = ViewBindings.findChildViewById(rootView, id);
      if (reporterLabel == null) {
        break missingId;
      }

      id = R.id.revision_row;
      TableRow revisionRow = ViewBindings.findChildViewById(rootView, id);
      if (revisionRow == null) {
        break missingId;
      }

      id = R.id.scheme;
      TextView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.scheme_label;
      TextView schemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (schemeLabel == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Looked up as a RecyclerView; a view with this ID but a different class would fail the
      // implicit cast on assignment rather than yield null.
      id = R.id.turnover_field_recycler;
      RecyclerView turnoverFieldRecycler = ViewBindings.findChildViewById(rootView, id);
      if (turnoverFieldRecycler == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast happens only after all 19 children were found, so a root that is not a
      // NestedScrollView throws ClassCastException here rather than the missing-view error.
      return new TurnoverReportBinding((NestedScrollView) rootView, canEditGroup, company,
          companyLabel, deadlineText, editedByName, periodLong, periodShort, profileImage,
          reportTable, reported, reportedLabel, reporter, reporterLabel, revisionRow, scheme,
          schemeLabel, statusIcon, turnoverFieldRecycler, userName);
    }
    // getResourceName gives the package:id/entry form, so if the very first lookup fails, the
    // message ends in id/can_edit_group.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind itself, so no partly filled binding is returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
