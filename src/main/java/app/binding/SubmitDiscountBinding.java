/*
 * Binds a form rooted in a CoordinatorLayout: a nested form app bar, a submit button, four
 * text-input layouts with three edit texts, two guidelines, a linear progress indicator, a scroll
 * view and a title. bind resolves all fourteen children by id in a fixed order and throws a
 * NullPointerException naming the first one missing; otherwise it hands them to the private
 * constructor. No inflate helper is present, so the caller inflates the layout and passes its
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SubmitDiscountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A FormAppBarBinding built from the appbar child, so the app bar's views are reached through
   * this nested binding rather than directly.
   */
  @NonNull
  public final FormAppBarBinding appBar;

  @NonNull
  public final Button submitDiscountButton;

  @NonNull
  public final TextInputLayout discountDescriptionLayout;

  @NonNull
  public final TextInputLayout discountExpireDateLayout;

  @NonNull
  public final TextInputLayout discountTermsLayout;

  @NonNull
  public final TextInputLayout discountTitleLayout;

  @NonNull
  public final TextInputEditText editTextDiscountDescription;

  @NonNull
  public final TextInputEditText editTextDiscountTerms;

  @NonNull
  public final TextInputEditText editTextDiscountTitle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Typed as a Material LinearProgressIndicator. A view of another class under progress_bar fails
   * the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView submitDiscountTitle;

  /**
   * Four TextInputLayout, three TextInputEditText and two Guideline parameters sit next to each
   * other. bind must pass them in exactly this order, because swapping two of the same type
   * compiles and silently binds the wrong views.
   */
  private SubmitDiscountBinding(@NonNull CoordinatorLayout rootView, @NonNull FormAppBarBinding appBar,
      @NonNull Button submitDiscountButton, @NonNull TextInputLayout discountDescriptionLayout,
      @NonNull TextInputLayout discountExpireDateLayout, @NonNull TextInputLayout discountTermsLayout,
      @NonNull TextInputLayout discountTitleLayout,
      @NonNull TextInputEditText editTextDiscountDescription,
      @NonNull TextInputEditText editTextDiscountTerms,
      @NonNull TextInputEditText editTextDiscountTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearProgressIndicator progressBar,
      @NonNull ScrollView scrollView, @NonNull TextView submitDiscountTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.submitDiscountButton = submitDiscountButton;
    this.discountDescriptionLayout = discountDescriptionLayout;
    this.discountExpireDateLayout = discountExpireDateLayout;
    this.discountTermsLayout = discountTermsLayout;
    this.discountTitleLayout = discountTitleLayout;
    this.editTextDiscountDescription = editTextDiscountDescription;
    this.editTextDiscountTerms = editTextDiscountTerms;
    this.editTextDiscountTitle = editTextDiscountTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.submitDiscountTitle = submitDiscountTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitDiscountBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // For example, if the appbar and submit button are found but discount_description_layout is
    // absent, the block exits with id set to that layout's id. The nested app bar already built is
    // discarded, and the message names only that first gap.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs before any form field is looked up, so anything it throws comes ahead
      // of a missing-field error from this method.
      FormAppBarBinding appBar = FormAppBarBinding.bind(appbar);

      id = R.id.button_submit_discount;
      Button submitDiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (submitDiscountButton == null) {
        break missingId;
      }

      id = R.id.discount_description_layout;
      TextInputLayout discountDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.discount_expire_date_layout;
      TextInputLayout discountExpireDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountExpireDateLayout == null) {
        break missingId;
      }

      id = R.id.discount_terms_layout;
      TextInputLayout discountTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTermsLayout == null) {
        break missingId;
      }

      id = R.id.discount_title_layout;
      TextInputLayout discountTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTitleLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_discount_description;
      TextInputEditText editTextDiscountDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDiscountDescription == null) {
        break missingId;
      }

      id = R.id.edit_text_discount_terms;
      TextInputEditText editTextDiscountTerms = ViewBindings.findChildViewById(rootView, id);
      if (editTextDiscountTerms == null) {
        break missingId;
      }

      id = R.id.edit_text_discount_title;
      TextInputEditText editTextDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextDiscountTitle == null) {
        break missingId;
      }

      // The ids guideline_end and guideline_start are also used by the reply layout, but the
      // lookup searches only under rootView, so only this form's guidelines are bound.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit_discount_title;
      TextView submitDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (submitDiscountTitle == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after every child is found. A root of another
      // type then fails with a ClassCastException instead of the missing-view message.
      return new SubmitDiscountBinding((CoordinatorLayout) rootView, appBar, submitDiscountButton,
          discountDescriptionLayout, discountExpireDateLayout, discountTermsLayout,
          discountTitleLayout, editTextDiscountDescription, editTextDiscountTerms,
          editTextDiscountTitle, guidelineEnd, guidelineStart, progressBar, scrollView,
          submitDiscountTitle);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
