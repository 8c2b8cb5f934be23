/*
 * Binds the views of a form section with a LinearLayout root. It holds a wrapper with the
 * company's logo, name and address, a category selector made of a text input layout and its edit
 * text, a note, an expandable policy text and an inner linear layout. bind finds all nine children
 * by id in a fixed order. It either returns a binding holding them or throws naming the first id
 * not found, so callers can use every field without null checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CompanyIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activeCompanyWrapper;

  /**
   * Bound from the id company_adress, spelled as it stands in the layout resource. Renaming that
   * id requires changing this lookup too.
   */
  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView issueCategoryNote;

  @NonNull
  public final ExpandableTextView issuePolicy;

  /**
   * Bound from linearLayout1, an inner layout, not the root. getRoot returns the outer
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputLayout selectCategory;

  /**
   * Both selectCategory and this edit text are required, and bind throws if either id is absent.
   */
  @NonNull
  public final TextInputEditText selectCategoryEditText;

  private CompanyIssueBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activeCompanyWrapper, @NonNull TextView companyAddress,
      @NonNull ImageView companyLogo, @NonNull TextView companyName,
      @NonNull TextView issueCategoryNote, @NonNull ExpandableTextView issuePolicy,
      @NonNull LinearLayout linearLayout, @NonNull TextInputLayout selectCategory,
      @NonNull TextInputEditText selectCategoryEditText) {
    this.rootView = rootView;
    this.activeCompanyWrapper = activeCompanyWrapper;
    this.companyAddress = companyAddress;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.issueCategoryNote = issueCategoryNote;
    this.issuePolicy = issuePolicy;
    this.linearLayout = linearLayout;
    this.selectCategory = selectCategory;
    this.selectCategoryEditText = selectCategoryEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyIssueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order of the fields. If issue_policy is the first null result, id equals
    // R.id.issue_policy at the break and the message names it, even if later views are missing
    // too.
    missingId: {
      id = R.id.active_company_wrapper;
      RelativeLayout activeCompanyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (activeCompanyWrapper == null) {
        break missingId;
      }

      id = R.id.company_adress;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.issue_category_note;
      TextView issueCategoryNote = ViewBindings.findChildViewById(rootView, id);
      if (issueCategoryNote == null) {
        break missingId;
      }

      id = R.id.issue_policy;
      // The result is assigned to an ExpandableTextView. A view of another class under
      // issue_policy throws ClassCastException here instead of breaking to the message below.
      ExpandableTextView issuePolicy = ViewBindings.findChildViewById(rootView, id);
      if (issuePolicy == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.select_category;
      TextInputLayout selectCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectCategory == null) {
        break missingId;
      }

      id = R.id.select_category_edit_text;
      TextInputEditText selectCategoryEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails after every child was already found.
      return new CompanyIssueBinding((LinearLayout) rootView, activeCompanyWrapper, companyAddress,
          companyLogo, companyName, issueCategoryNote, issuePolicy, linearLayout, selectCategory,
          selectCategoryEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
