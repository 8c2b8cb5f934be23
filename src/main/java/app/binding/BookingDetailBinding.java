/*
 * Holds typed references to the views of a booking detail layout whose root is a ConstraintLayout,
 * so callers read them as fields instead of searching by id. Instances come only from the static
 * bind method. It looks up each required id below the given root in a fixed order and stops at the
 * first one that is absent, throwing an exception that names that id. Otherwise it passes every
 * view to the private constructor. The included pricing field is wrapped in its own
 * PricingFieldBinding, so its inner views are reached through that object. All fields are final,
 * so an instance never changes after bind returns it.
 */
package app.binding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * A ViewBinding class represents a layout and allows access to the views in it using the syntax:
 * binding.viewName.
 *
 * <p>External dependencies:
 * Main <strong>androidx.viewbinding</strong> package.
 */
public final class BookingDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookableLabel;

  @NonNull
  public final TextView bookableObjectName;

  @NonNull
  public final TextView bookedBy;

  @NonNull
  public final TextView bookedByLabel;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView durationLabel;

  /**
   * Guideline helpers draw nothing; they only serve as anchors for positioning other views in the
   * ConstraintLayout.
   */
  @NonNull
  public final Guideline leftPadding;

  @NonNull
  public final NoticeView noticeNote;

  @NonNull
  public final ExpandableTextView noticeNoteText;

  @NonNull
  public final NoticeView noticePolicy;

  @NonNull
  public final ExpandableTextView noticePolicyText;

  /**
   * A nested binding, not a View: the included layout found under R.id.pricing_field is wrapped by
   * PricingFieldBinding.bind, and its views are reached as pricingField.<name>.
   */
  @NonNull
  public final PricingFieldBinding pricingField;

  @NonNull
  public final TextView pricingInfo;

  @NonNull
  public final View pricingInfoBorder;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides all of them together.
   */
  @NonNull
  public final Group pricingInfoGroup;

  @NonNull
  public final TextView pricingInfoHeader;

  @NonNull
  public final TableLayout reportTable;

  @NonNull
  public final Guideline rightPadding;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  /**
   * Private so that instances come only from bind, which has already checked each of these views
   * against null before calling it.
   */
  private BookingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookableLabel, @NonNull TextView bookableObjectName,
      @NonNull TextView bookedBy, @NonNull TextView bookedByLabel, @NonNull TextView duration,
      @NonNull TextView durationLabel, @NonNull Guideline leftPadding,
      @NonNull NoticeView noticeNote, @NonNull ExpandableTextView noticeNoteText,
      @NonNull NoticeView noticePolicy, @NonNull ExpandableTextView noticePolicyText,
      @NonNull PricingFieldBinding pricingField, @NonNull TextView pricingInfo,
      @NonNull View pricingInfoBorder, @NonNull Group pricingInfoGroup,
      @NonNull TextView pricingInfoHeader, @NonNull TableLayout reportTable,
      @NonNull Guideline rightPadding, @NonNull TextView time, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.bookableLabel = bookableLabel;
    this.bookableObjectName = bookableObjectName;
    this.bookedBy = bookedBy;
    this.bookedByLabel = bookedByLabel;
    this.duration = duration;
    this.durationLabel = durationLabel;
    this.leftPadding = leftPadding;
    this.noticeNote = noticeNote;
    this.noticeNoteText = noticeNoteText;
    this.noticePolicy = noticePolicy;
    this.noticePolicyText = noticePolicyText;
    this.pricingField = pricingField;
    this.pricingInfo = pricingInfo;
    this.pricingInfoBorder = pricingInfoBorder;
    this.pricingInfoGroup = pricingInfoGroup;
    this.pricingInfoHeader = pricingInfoHeader;
    this.reportTable = reportTable;
    this.rightPadding = rightPadding;
    this.time = time;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, stored unchanged in the field.
    return rootView;
  }

  /**
   * Resolves every required view under rootView and throws a NullPointerException naming the first
   * id that cannot be found. rootView must itself be a ConstraintLayout, or the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static BookingDetailBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the id that failed.
    // For example, if the layout lacks duration, the first four lookups succeed, id is
    // R.id.duration, and the message ends with the resource name of that id.
    missingId: {
      id = R.id.bookable_label;
      // findChildViewById returns null when no view below rootView carries the id. The result is
      // cast to the declared type, so a view with this id but of another class fails with
      // ClassCastException rather than the missing-id error.
      TextView bookableLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookableLabel == null) {
        break missingId;
      }

      id = R.id.bookable_object_name;
      TextView bookableObjectName = ViewBindings.findChildViewById(rootView, id);
      if (bookableObjectName == null) {
        break missingId;
      }

      id = R.id.booked_by;
      TextView bookedBy = ViewBindings.findChildViewById(rootView, id);
      if (bookedBy == null) {
        break missingId;
      }

      id = R.id.booked_by_label;
      TextView bookedByLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookedByLabel == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.left_padding;
      Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.notice_note;
      NoticeView noticeNote = ViewBindings.findChildViewById(rootView, id);
      if (noticeNote == null) {
        break missingId;
      }

      id = R.id.notice_note_text;
      ExpandableTextView noticeNoteText = ViewBindings.findChildViewById(rootView, id);
      if (noticeNoteText == null) {
        break missingId;
      }

      id = R.id.notice_policy;
      NoticeView noticePolicy = ViewBindings.findChildViewById(rootView, id);
      if (noticePolicy == null) {
        break missingId;
      }

      id = R.id.notice_policy_text;
      ExpandableTextView noticePolicyText = ViewBindings.findChildViewById(rootView, id);
      if (noticePolicyText == null) {
        break missingId;
      }

      id = R.id.pricing_field;
      // Looked up as a plain View because it is the root of an included layout; it is handed to
      // PricingFieldBinding.bind rather than stored itself.
      View pricingField = ViewBindings.findChildViewById(rootView, id);
      if (pricingField == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested views are resolved before any id below is
      // checked.
      PricingFieldBinding binding_pricingField = PricingFieldBinding.bind(pricingField);

      id = R.id.pricing_info;
      TextView pricingInfo = ViewBindings.findChildViewById(rootView, id);
      if (pricingInfo == null) {
        break missingId;
      }

      id = R.id.pricing_info_border;
      View pricingInfoBorder = ViewBindings.findChildViewById(rootView, id);
      if (pricingInfoBorder == null) {
        break missingId;
      }

      id = R.id.pricing_info_group;
      // ConstraintLayout helpers such as Group are Views themselves, so they are found by id like
      // any other child.
      Group pricingInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (pricingInfoGroup == null) {
        break missingId;
      }

      id = R.id.pricing_info_header;
      TextView pricingInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricingInfoHeader == null) {
        break missingId;
      }

      id = R.id.report_table;
      TableLayout reportTable = ViewBindings.findChildViewById(rootView, id);
      if (reportTable == null) {
        break missingId;
      }

      id = R.id.right_padding;
      Guideline rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the local binding_pricingField, not the
      // raw included View, fills the pricingField field.
      return new BookingDetailBinding((ConstraintLayout) rootView, bookableLabel,
          bookableObjectName, bookedBy, bookedByLabel, duration, durationLabel, leftPadding,
          noticeNote, noticeNoteText, noticePolicy, noticePolicyText, binding_pricingField,
          pricingInfo, pricingInfoBorder, pricingInfoGroup, pricingInfoHeader, reportTable,
          rightPadding, time, timeLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
