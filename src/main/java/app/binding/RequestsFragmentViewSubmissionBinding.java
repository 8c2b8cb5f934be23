/*
 * Wraps the submission detail layout. It holds an app bar, a swipe refresh layout and a nested
 * scroll view, a report table with a status row, approval images, status and transition-button
 * containers, and reply input and reply list sections. Four of the fields are bindings for
 * included sub-layouts, each built by calling its own bind on the matching container view, so one
 * call to bind here binds the nested sections too. inflate creates the tree detached, attaches it
 * only when asked, and passes it to bind. bind returns a filled instance or throws with the first
 * id it could not find.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Holds 25 public view or binding references plus the private root. All of them are final and set
 * once in the constructor.
 */
public final class RequestsFragmentViewSubmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for the view with id appbar, not a view itself. bind builds it through
   * AppBarBinding.bind.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView approval1;

  @NonNull
  public final ImageView approval2;

  @NonNull
  public final LinearLayout approvalFlow;

  @NonNull
  public final LinearLayout changeStatusWrapper;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView createdAtLabel;

  @NonNull
  public final TextView createdBy;

  @NonNull
  public final TextView createdByLabel;

  @NonNull
  public final TextView formLabel;

  @NonNull
  public final TextView formName;

  /**
   * Bound from the view with id reply_box_wrapper, so the field name and the id differ. Searching
   * for the field name will not find the lookup in bind.
   */
  @NonNull
  public final ReplyInputBinding replyBox;

  @NonNull
  public final IssueRepliesBinding replyList;

  @NonNull
  public final TableLayout reportTable;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView status;

  /**
   * Bound from the view with id status1, not status. status is the separate text view declared
   * above.
   */
  @NonNull
  public final StatusBlockBinding statusSection;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TableRow statusRow;

  @NonNull
  public final LinearLayout statusWrapper;

  @NonNull
  public final TextView submissionNumber;

  @NonNull
  public final TextView submissionNumberLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout transitionButtons;

  /**
   * A constraint helper found by transition_buttons_flow. It arranges the views it references
   * rather than holding children itself.
   */
  @NonNull
  public final Flow transitionButtonsFlow;

  /**
   * The private constructor only stores references. All checking happens in bind, its only caller.
   */
  private RequestsFragmentViewSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull ImageView approval1, @NonNull ImageView approval2,
      @NonNull LinearLayout approvalFlow, @NonNull LinearLayout changeStatusWrapper,
      @NonNull TextView createdAt, @NonNull TextView createdAtLabel, @NonNull TextView createdBy,
      @NonNull TextView createdByLabel, @NonNull TextView formLabel, @NonNull TextView formName,
      @NonNull ReplyInputBinding replyBox, @NonNull IssueRepliesBinding replyList,
      @NonNull TableLayout reportTable, @NonNull NestedScrollView scrollView,
      @NonNull TextView status, @NonNull StatusBlockBinding statusSection,
      @NonNull TextView statusLabel, @NonNull TableRow statusRow, @NonNull LinearLayout statusWrapper,
      @NonNull TextView submissionNumber, @NonNull TextView submissionNumberLabel,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout transitionButtons,
      @NonNull Flow transitionButtonsFlow) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.approval1 = approval1;
    this.approval2 = approval2;
    this.approvalFlow = approvalFlow;
    this.changeStatusWrapper = changeStatusWrapper;
    this.createdAt = createdAt;
    this.createdAtLabel = createdAtLabel;
    this.createdBy = createdBy;
    this.createdByLabel = createdByLabel;
    this.formLabel = formLabel;
    this.formName = formName;
    this.replyBox = replyBox;
    this.replyList = replyList;
    this.reportTable = reportTable;
    this.scrollView = scrollView;
    this.status = status;
    this.statusSection = statusSection;
    this.statusLabel = statusLabel;
    this.statusRow = statusRow;
    this.statusWrapper = statusWrapper;
    this.submissionNumber = submissionNumber;
    this.submissionNumberLabel = submissionNumberLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.transitionButtons = transitionButtons;
    this.transitionButtonsFlow = transitionButtonsFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsFragmentViewSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is this layout's root, which bind casts to
    // ConstraintLayout. The view is added to the parent afterwards only if requested, and the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.requests_fragment_view_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsFragmentViewSubmissionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Included sections are found as plain views, checked for null, and then bound with their own
    // bind. Nothing here catches exceptions, so anything a nested bind throws leaves this method
    // unchanged and skips the missing-id message below.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs only after the null check, so AppBarBinding.bind always receives a non-null view.
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      id = R.id.approval_1;
      ImageView approval1 = ViewBindings.findChildViewById(rootView, id);
      if (approval1 == null) {
        break missingId;
      }

      id = R.id.approval_2;
      ImageView approval2 = ViewBindings.findChildViewById(rootView, id);
      if (approval2 == null) {
        break missingId;
      }

      id = R.id.approval_flow;
      LinearLayout approvalFlow = ViewBindings.findChildViewById(rootView, id);
      if (approvalFlow == null) {
        break missingId;
      }

      id = R.id.change_status_wrapper;
      LinearLayout changeStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (changeStatusWrapper == null) {
        break missingId;
      }

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.created_at_label;
      TextView createdAtLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdAtLabel == null) {
        break missingId;
      }

      id = R.id.created_by;
      TextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.created_by_label;
      TextView createdByLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdByLabel == null) {
        break missingId;
      }

      id = R.id.form_label;
      TextView formLabel = ViewBindings.findChildViewById(rootView, id);
      if (formLabel == null) {
        break missingId;
      }

      id = R.id.form_name;
      TextView formName = ViewBindings.findChildViewById(rootView, id);
      if (formName == null) {
        break missingId;
      }

      id = R.id.reply_box_wrapper;
      View replyBox = ViewBindings.findChildViewById(rootView, id);
      if (replyBox == null) {
        break missingId;
      }
      ReplyInputBinding binding_replyBox = ReplyInputBinding.bind(replyBox);

      id = R.id.reply_list_wrapper;
      View replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }
      IssueRepliesBinding binding_replyList = IssueRepliesBinding.bind(replyList);

      id = R.id.report_table;
      TableLayout reportTable = ViewBindings.findChildViewById(rootView, id);
      if (reportTable == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // status1 is resolved here and handed to StatusBlockBinding.bind. The resulting binding
      // becomes statusSection.
      id = R.id.status1;
      View status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }
      StatusBlockBinding binding_statusSection = StatusBlockBinding.bind(status1);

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

      id = R.id.status_wrapper;
      LinearLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      id = R.id.submission_number;
      TextView submissionNumber = ViewBindings.findChildViewById(rootView, id);
      if (submissionNumber == null) {
        break missingId;
      }

      id = R.id.submission_number_label;
      TextView submissionNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (submissionNumberLabel == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.transition_buttons;
      ConstraintLayout transitionButtons = ViewBindings.findChildViewById(rootView, id);
      if (transitionButtons == null) {
        break missingId;
      }

      id = R.id.transition_buttons_flow;
      Flow transitionButtonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (transitionButtonsFlow == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all 25 references passed in are non-null. The argument
      // order must match the constructor's parameters, in which the four included bindings fill
      // the appBar, replyBox, replyList and statusSection slots.
      return new RequestsFragmentViewSubmissionBinding((ConstraintLayout) rootView, binding_appBar,
          approval1, approval2, approvalFlow, changeStatusWrapper, createdAt, createdAtLabel,
          createdBy, createdByLabel, formLabel, formName, binding_replyBox, binding_replyList,
          reportTable, scrollView, status, binding_statusSection, statusLabel, statusRow,
          statusWrapper, submissionNumber, submissionNumberLabel, swipeRefreshLayout,
          transitionButtons, transitionButtonsFlow);
    }
    // id holds the last id assigned before the break. For example, if every view through status
    // exists but status1 does not, the message reports status1, even if later views such as
    // status_label are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
