/*
 * Binds a report details view under a LinearLayout root: label and value text pairs for company,
 * reporter and scheme, period and deadline texts, a confirm checkbox with its text, an expandable
 * policy text, a table, a recycler and a ConstraintLayout wrapper. Only bind is provided, so the
 * caller inflates the tree. bind resolves fifteen children in a fixed order and stops at the first
 * absent one, so the exception names one ID even when several are missing. Every field is final,
 * so the binding stays fixed to the tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each value text such as company has a matching label text such as companyLabel, and both are
   * looked up separately.
   */
  @NonNull
  public final TextView company;

  @NonNull
  public final TextView companyLabel;

  /**
   * The checkbox and confirmTextView are separate views; bind requires both.
   */
  @NonNull
  public final CheckBox confirmCheckbox;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView periodLong;

  @NonNull
  public final TextView periodShort;

  /**
   * This field has the custom ExpandableTextView type rather than a plain TextView, so the view
   * under report_policy must be that class.
   */
  @NonNull
  public final ExpandableTextView reportPolicy;

  /**
   * A TableLayout that the layout must provide under report_table; bind fails if it is absent.
   */
  @NonNull
  public final TableLayout reportTable;

  @NonNull
  public final TextView reporter;

  @NonNull
  public final TextView reporterLabel;

  @NonNull
  public final TextView scheme;

  @NonNull
  public final TextView schemeLabel;

  /**
   * A second list container, separate from reportTable, found under turnover_field_recycler.
   */
  @NonNull
  public final RecyclerView turnoverFieldRecycler;

  /**
   * A ConstraintLayout descendant under ID wrapper; it is a different object from the LinearLayout
   * root.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  private ReportDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView company,
      @NonNull TextView companyLabel, @NonNull CheckBox confirmCheckbox,
      @NonNull TextView confirmTextView, @NonNull TextView deadlineText,
      @NonNull TextView periodLong, @NonNull TextView periodShort,
      @NonNull ExpandableTextView reportPolicy, @NonNull TableLayout reportTable,
      @NonNull TextView reporter, @NonNull TextView reporterLabel, @NonNull TextView scheme,
      @NonNull TextView schemeLabel, @NonNull RecyclerView turnoverFieldRecycler,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.company = company;
    this.companyLabel = companyLabel;
    this.confirmCheckbox = confirmCheckbox;
    this.confirmTextView = confirmTextView;
    this.deadlineText = deadlineText;
    this.periodLong = periodLong;
    this.periodShort = periodShort;
    this.reportPolicy = reportPolicy;
    this.reportTable = reportTable;
    this.reporter = reporter;
    this.reporterLabel = reporterLabel;
    this.scheme = scheme;
    this.schemeLabel = schemeLabel;
    this.turnoverFieldRecycler = turnoverFieldRecycler;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView comes from the caller and must be a LinearLayout whose descendants carry all fifteen
   * IDs.
   */
  @NonNull
  public static ReportDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being looked up. A break therefore leaves id naming
    // the first absent view; for example, an absent deadline_text stops bind before the ten
    // lookups after it.
    missingId: {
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

      id = R.id.confirm_checkbox;
      CheckBox confirmCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (confirmCheckbox == null) {
        break missingId;
      }

      id = R.id.confirm_text_view;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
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

      id = R.id.report_policy;
      // The generic lookup result is cast to ExpandableTextView on assignment. A view of another
      // class under this ID therefore throws ClassCastException here rather than the missing-ID
      // exception.
      ExpandableTextView reportPolicy = ViewBindings.findChildViewById(rootView, id);
      if (reportPolicy == null) {
        break missingId;
      }

      id = R.id.report_table;
      TableLayout reportTable = ViewBindings.findChildViewById(rootView, id);
      if (reportTable == null) {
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

      id = R.id.turnover_field_recycler;
      RecyclerView turnoverFieldRecycler = ViewBindings.findChildViewById(rootView, id);
      if (turnoverFieldRecycler == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor means all fifteen children were found.
      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws ClassCastException
      // only after every lookup has succeeded.
      return new ReportDetailsBinding((LinearLayout) rootView, company, companyLabel, confirmCheckbox,
          confirmTextView, deadlineText, periodLong, periodShort, reportPolicy, reportTable, reporter,
          reporterLabel, scheme, schemeLabel, turnoverFieldRecycler, wrapper);
    }
    // getResourceName turns the remembered ID into its full resource name, so the message points
    // at the one view that stopped bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
