/*
 * Holds typed references to the views of the discount submission screen, whose root is a
 * ConstraintLayout, so fragment code can read and change them without repeated lookups. inflate
 * builds the view tree from its layout resource and hands it to bind, and bind may also be called
 * directly on a tree inflated elsewhere. bind looks up each view by resource ID in a fixed order
 * and stops at the first one it cannot find, throwing with that ID's resource name, so a binding
 * exists only when all its views do. Three of the found views are included sublayouts, and each is
 * wrapped in its own binding class rather than stored as a plain view.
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

public final class DiscountSubmissionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same object typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a sub-binding built by AppBarBinding.bind from the view found under R.id.appbar, not
   * the view itself.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView approvalImage1;

  @NonNull
  public final ImageView approvalImage2;

  /**
   * This field is typed as a LinearLayout, not a ConstraintLayout Flow helper; the only Flow in
   * this binding is transitionButtonsFlow.
   */
  @NonNull
  public final LinearLayout approvalFlow;

  @NonNull
  public final LinearLayout changeStatusWrapper;

  @NonNull
  public final TextView discountCreatedAt;

  @NonNull
  public final TextView discountCreatedAtLabel;

  @NonNull
  public final TextView discountCreatedBy;

  @NonNull
  public final TextView discountCreatedByLabel;

  @NonNull
  public final TextView discountDescription;

  @NonNull
  public final TextView discountDescriptionLabel;

  @NonNull
  public final TextView discountExpiresOn;

  @NonNull
  public final TextView discountExpiresOnLabel;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountTerms;

  @NonNull
  public final TextView discountTermsLabel;

  /**
   * Wraps the view found under R.id.reply_box_wrapper; the field name differs from the ID, which
   * matters when matching fields to the layout file.
   */
  @NonNull
  public final ReplyInputBinding replyBox;

  /**
   * Wraps the view found under R.id.reply_list_wrapper in an IssueRepliesBinding.
   */
  @NonNull
  public final IssueRepliesBinding replyList;

  @NonNull
  public final TableLayout reportTable;

  @NonNull
  public final TableRow rowCreatedBy;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView status;

  /**
   * Wraps the view found under R.id.status1, which is a different view from the TextView in
   * status, found under R.id.status.
   */
  @NonNull
  public final StatusBlockBinding statusBlock;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TableRow statusRow;

  @NonNull
  public final LinearLayout statusWrapper;

  /**
   * Found under R.id.swipe_refresh_layout, an ID that NotificationsBinding also looks up; each
   * lookup searches only below its own root, so the two bindings do not clash.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TableRow termsRow;

  @NonNull
  public final ConstraintLayout transitionButtons;

  @NonNull
  public final Flow transitionButtonsFlow;

  private DiscountSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull ImageView approvalImage1,
      @NonNull ImageView approvalImage2, @NonNull LinearLayout approvalFlow,
      @NonNull LinearLayout changeStatusWrapper, @NonNull TextView discountCreatedAt,
      @NonNull TextView discountCreatedAtLabel, @NonNull TextView discountCreatedBy,
      @NonNull TextView discountCreatedByLabel, @NonNull TextView discountDescription,
      @NonNull TextView discountDescriptionLabel, @NonNull TextView discountExpiresOn,
      @NonNull TextView discountExpiresOnLabel, @NonNull TextView discountLabel,
      @NonNull TextView discountName, @NonNull TextView discountTerms,
      @NonNull TextView discountTermsLabel, @NonNull ReplyInputBinding replyBox,
      @NonNull IssueRepliesBinding replyList, @NonNull TableLayout reportTable,
      @NonNull TableRow rowCreatedBy, @NonNull NestedScrollView scrollView,
      @NonNull TextView status, @NonNull StatusBlockBinding statusBlock,
      @NonNull TextView statusLabel, @NonNull TableRow statusRow,
      @NonNull LinearLayout statusWrapper, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TableRow termsRow, @NonNull ConstraintLayout transitionButtons,
      @NonNull Flow transitionButtonsFlow) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.approvalImage1 = approvalImage1;
    this.approvalImage2 = approvalImage2;
    this.approvalFlow = approvalFlow;
    this.changeStatusWrapper = changeStatusWrapper;
    this.discountCreatedAt = discountCreatedAt;
    this.discountCreatedAtLabel = discountCreatedAtLabel;
    this.discountCreatedBy = discountCreatedBy;
    this.discountCreatedByLabel = discountCreatedByLabel;
    this.discountDescription = discountDescription;
    this.discountDescriptionLabel = discountDescriptionLabel;
    this.discountExpiresOn = discountExpiresOn;
    this.discountExpiresOnLabel = discountExpiresOnLabel;
    this.discountLabel = discountLabel;
    this.discountName = discountName;
    this.discountTerms = discountTerms;
    this.discountTermsLabel = discountTermsLabel;
    this.replyBox = replyBox;
    this.replyList = replyList;
    this.reportTable = reportTable;
    this.rowCreatedBy = rowCreatedBy;
    this.scrollView = scrollView;
    this.status = status;
    this.statusBlock = statusBlock;
    this.statusLabel = statusLabel;
    this.statusRow = statusRow;
    this.statusWrapper = statusWrapper;
    this.swipeRefresh = swipeRefresh;
    this.termsRow = termsRow;
    this.transitionButtons = transitionButtons;
    this.transitionButtonsFlow = transitionButtonsFlow;
  }

  /**
   * The covariant return type gives callers the ConstraintLayout without a cast, while ViewBinding
   * itself only promises a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so that parent only supplies layout parameters, then adds
   * the root to parent itself when asked. With attachToParent true, parent must not be null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static DiscountSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discounts_fragment_view_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static DiscountSubmissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each lookup below sets id first and then breaks out on null. The code after this block
    // therefore reports the lookup that failed, and a later missing view goes unreported while an
    // earlier one is also missing.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches only below rootView, and it returns null both when no
      // descendant has the ID and when rootView is not a ViewGroup; either case ends in the
      // exception after the block.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The included view becomes the root of the AppBarBinding, which is built before any later
      // lookup runs and is dropped if a later view turns out to be missing.
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      // approval_1 and approval_2 map to approvalImage1 and approvalImage2, and both must exist
      // for the binding to succeed.
      id = R.id.approval_1;
      ImageView approvalImage1 = ViewBindings.findChildViewById(rootView, id);
      if (approvalImage1 == null) {
        break missingId;
      }

      id = R.id.approval_2;
      ImageView approvalImage2 = ViewBindings.findChildViewById(rootView, id);
      if (approvalImage2 == null) {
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

      id = R.id.discount_created_at;
      TextView discountCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (discountCreatedAt == null) {
        break missingId;
      }

      id = R.id.discount_created_at_label;
      TextView discountCreatedAtLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountCreatedAtLabel == null) {
        break missingId;
      }

      id = R.id.discount_created_by;
      TextView discountCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (discountCreatedBy == null) {
        break missingId;
      }

      id = R.id.discount_created_by_label;
      TextView discountCreatedByLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountCreatedByLabel == null) {
        break missingId;
      }

      id = R.id.discount_description;
      TextView discountDescription = ViewBindings.findChildViewById(rootView, id);
      if (discountDescription == null) {
        break missingId;
      }

      id = R.id.discount_description_label;
      TextView discountDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.discount_expires_on;
      TextView discountExpiresOn = ViewBindings.findChildViewById(rootView, id);
      if (discountExpiresOn == null) {
        break missingId;
      }

      id = R.id.discount_expires_on_label;
      TextView discountExpiresOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountExpiresOnLabel == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discount_name;
      TextView discountName = ViewBindings.findChildViewById(rootView, id);
      if (discountName == null) {
        break missingId;
      }

      id = R.id.discount_terms;
      TextView discountTerms = ViewBindings.findChildViewById(rootView, id);
      if (discountTerms == null) {
        break missingId;
      }

      id = R.id.discount_terms_label;
      TextView discountTermsLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountTermsLabel == null) {
        break missingId;
      }

      // Both reply views are found as plain View, because each is handed to its own binding's bind
      // instead of being stored directly.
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

      id = R.id.row_created_by;
      TableRow rowCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (rowCreatedBy == null) {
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

      // Found as a plain View because StatusBlockBinding.bind takes a View; the resulting binding
      // is stored in statusBlock, not under a field named after the ID.
      id = R.id.status1;
      View status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }
      StatusBlockBinding binding_statusBlock = StatusBlockBinding.bind(status1);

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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.terms_row;
      TableRow termsRow = ViewBindings.findChildViewById(rootView, id);
      if (termsRow == null) {
        break missingId;
      }

      id = R.id.transition_buttons;
      ConstraintLayout transitionButtons = ViewBindings.findChildViewById(rootView, id);
      if (transitionButtons == null) {
        break missingId;
      }

      // This is the last of the 31 lookups; control reaches the return only when every one of them
      // has passed.
      id = R.id.transition_buttons_flow;
      Flow transitionButtonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (transitionButtonsFlow == null) {
        break missingId;
      }

      // The cast fixes the root type, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after every child was found.
      return new DiscountSubmissionBinding((ConstraintLayout) rootView, binding_appBar,
          approvalImage1, approvalImage2, approvalFlow, changeStatusWrapper, discountCreatedAt,
          discountCreatedAtLabel, discountCreatedBy, discountCreatedByLabel, discountDescription,
          discountDescriptionLabel, discountExpiresOn, discountExpiresOnLabel, discountLabel,
          discountName, discountTerms, discountTermsLabel, binding_replyBox, binding_replyList,
          reportTable, rowCreatedBy, scrollView, status, binding_statusBlock, statusLabel, statusRow,
          statusWrapper, swipeRefresh, termsRow, transitionButtons, transitionButtonsFlow);
    }
    // Reached only through a break. getResourceName gives the package:id/entry form, so a missing
    // report_table yields a message ending in id/report_table.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown from bind itself, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
