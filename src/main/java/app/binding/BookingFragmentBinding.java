/*
 * Holds typed references to every view of the booking_fragment_booking layout that other code
 * reads or updates, found once by resource ID so later code needs no lookups. inflate builds the
 * view tree and hands it to bind. bind resolves each ID in a fixed order inside a labeled block
 * and wraps the two nested layouts (app bar and bookable card) in their own binding objects before
 * passing everything to the private constructor. If an ID is absent, bind stops at the first such
 * one and throws a NullPointerException naming it, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class BookingFragmentBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so the layout's top element must be one; getRoot
   * hands it back with that type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but the binding of the app bar sub-layout, built by AppBarBinding.bind from the
   * view found under R.id.appbar; its inner views are reached through this object.
   */
  @NonNull
  public final AppBarBinding appBar;

  /**
   * A ConstraintLayout Group, which lets the views it references be shown or hidden together.
   */
  @NonNull
  public final Group approvalButtons;

  @NonNull
  public final Button approveButton;

  /**
   * Binding of the bookable card sub-layout, built from the view under R.id.bookable_card; the raw
   * View itself is not kept.
   */
  @NonNull
  public final BookableCardBinding bookableCard;

  @NonNull
  public final TextView bookableHeader;

  @NonNull
  public final TextView bookableLabel;

  @NonNull
  public final TextView bookableObjectName;

  @NonNull
  public final TextView bookedBy;

  @NonNull
  public final TextView bookedByLabel;

  @NonNull
  public final TextView bookingNrLabel;

  @NonNull
  public final TextView bookingNumber;

  /**
   * center, leftPadding and rightPadding are Guidelines: they position other views through
   * constraints and show nothing themselves.
   */
  @NonNull
  public final Guideline center;

  @NonNull
  public final Button denyButton;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView endBig;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView endMedium;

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

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLabel;

  /**
   * priceRow and statusRow are held as TableRows, so code can act on a whole row at once rather
   * than only on single cells.
   */
  @NonNull
  public final TableRow priceRow;

  @NonNull
  public final TableLayout reportTable;

  @NonNull
  public final Guideline rightPadding;

  @NonNull
  public final TextView startBig;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView startMedium;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TableRow statusRow;

  /**
   * Found by ID within the root, so it lies below the LinearLayout root and is not the root
   * itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * parameter; the constructor stores them and checks nothing.
   */
  private BookingFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull Group approvalButtons, @NonNull Button approveButton,
      @NonNull BookableCardBinding bookableCard, @NonNull TextView bookableHeader,
      @NonNull TextView bookableLabel, @NonNull TextView bookableObjectName,
      @NonNull TextView bookedBy, @NonNull TextView bookedByLabel,
      @NonNull TextView bookingNrLabel, @NonNull TextView bookingNumber, @NonNull Guideline center,
      @NonNull Button denyButton, @NonNull TextView duration, @NonNull TextView durationLabel,
      @NonNull TextView endBig, @NonNull TextView endLabel, @NonNull TextView endMedium,
      @NonNull Guideline leftPadding, @NonNull NoticeView noticeNote,
      @NonNull ExpandableTextView noticeNoteText, @NonNull NoticeView noticePolicy,
      @NonNull ExpandableTextView noticePolicyText, @NonNull TextView price,
      @NonNull TextView priceLabel, @NonNull TableRow priceRow, @NonNull TableLayout reportTable,
      @NonNull Guideline rightPadding, @NonNull TextView startBig, @NonNull TextView startLabel,
      @NonNull TextView startMedium, @NonNull TextView status, @NonNull TextView statusLabel,
      @NonNull TableRow statusRow, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView time, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.approvalButtons = approvalButtons;
    this.approveButton = approveButton;
    this.bookableCard = bookableCard;
    this.bookableHeader = bookableHeader;
    this.bookableLabel = bookableLabel;
    this.bookableObjectName = bookableObjectName;
    this.bookedBy = bookedBy;
    this.bookedByLabel = bookedByLabel;
    this.bookingNrLabel = bookingNrLabel;
    this.bookingNumber = bookingNumber;
    this.center = center;
    this.denyButton = denyButton;
    this.duration = duration;
    this.durationLabel = durationLabel;
    this.endBig = endBig;
    this.endLabel = endLabel;
    this.endMedium = endMedium;
    this.leftPadding = leftPadding;
    this.noticeNote = noticeNote;
    this.noticeNoteText = noticeNoteText;
    this.noticePolicy = noticePolicy;
    this.noticePolicyText = noticePolicyText;
    this.price = price;
    this.priceLabel = priceLabel;
    this.priceRow = priceRow;
    this.reportTable = reportTable;
    this.rightPadding = rightPadding;
    this.startBig = startBig;
    this.startLabel = startLabel;
    this.startMedium = startMedium;
    this.status = status;
    this.statusLabel = statusLabel;
    this.statusRow = statusRow;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.time = time;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching (attachToRoot false), so a non-null parent only supplies layout
    // parameters here; attaching happens next through addView. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.booking_fragment_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Either way the new tree goes through bind, so a layout missing a required ID fails here
    // rather than at first use.
    return bind(root);
  }

  @NonNull
  public static BookingFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource ID
    // whose lookup just failed.
    int id;
    // Each step sets id first and breaks out of missingId on a null result; the return inside the
    // block runs only when every lookup succeeds. Example: if R.id.deny_button is absent, id
    // equals R.id.deny_button at the break, the lookups after it are skipped, and the exception
    // names deny_button.
    missingId: {
      // Lookups run in alphabetical order of resource name, so the reported ID is the
      // alphabetically first one that is missing.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar view is wrapped in its own binding immediately, before any later lookup runs.
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.approval_buttons;
      Group approvalButtons = ViewBindings.findChildViewById(rootView, id);
      if (approvalButtons == null) {
        break missingId;
      }

      id = R.id.approve_button;
      Button approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.bookable_card;
      View bookableCard = ViewBindings.findChildViewById(rootView, id);
      if (bookableCard == null) {
        break missingId;
      }
      BookableCardBinding bookableCardBinding = BookableCardBinding.bind(bookableCard);

      id = R.id.bookable_header;
      TextView bookableHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookableHeader == null) {
        break missingId;
      }

      id = R.id.bookable_label;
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

      id = R.id.booking_nr_label;
      TextView bookingNrLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookingNrLabel == null) {
        break missingId;
      }

      id = R.id.booking_number;
      TextView bookingNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookingNumber == null) {
        break missingId;
      }

      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.deny_button;
      Button denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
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

      id = R.id.end_big;
      TextView endBig = ViewBindings.findChildViewById(rootView, id);
      if (endBig == null) {
        break missingId;
      }

      id = R.id.end_label;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.end_medium;
      TextView endMedium = ViewBindings.findChildViewById(rootView, id);
      if (endMedium == null) {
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

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_row;
      TableRow priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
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

      id = R.id.start_big;
      TextView startBig = ViewBindings.findChildViewById(rootView, id);
      if (startBig == null) {
        break missingId;
      }

      id = R.id.start_label;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.start_medium;
      TextView startMedium = ViewBindings.findChildViewById(rootView, id);
      if (startMedium == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.status_row;
      TableRow statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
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

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new BookingFragmentBinding((LinearLayout) rootView, appBar, approvalButtons,
          approveButton, bookableCardBinding, bookableHeader, bookableLabel, bookableObjectName,
          bookedBy, bookedByLabel, bookingNrLabel, bookingNumber, center, denyButton, duration,
          durationLabel, endBig, endLabel, endMedium, leftPadding, noticeNote, noticeNoteText,
          noticePolicy, noticePolicyText, price, priceLabel, priceRow, reportTable, rightPadding,
          startBig, startLabel, startMedium, status, statusLabel, statusRow, swipeRefreshLayout,
          time, timeLabel);
    }
    // getResourceName turns the failing numeric ID into its full resource name, in
    // package:type/entry form, for the message; it throws Resources.NotFoundException if the ID
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, matching the null the lookup returned; only the first
    // missing ID is ever named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
