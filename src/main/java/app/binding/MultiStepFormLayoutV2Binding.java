/*
 * Resolves the ten views of the multi_step_form_layout_v2 layout into final public fields: three
 * MaterialButtons, two inner LinearLayouts, a ViewPager2, a ProgressBar, a NestedScrollView, a
 * ProgressStepper and a TextView. inflate creates the LinearLayout root without attaching it, adds
 * it to the parent on request and delegates to bind. bind looks the views up in alphabetical field
 * order. It either returns a binding holding all ten or throws a NullPointerException naming the
 * first one it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.ixretec.ixretec.view.ProgressStepper;

/**
 * Binding of multi_step_form_layout_v2: the step indicator, header, title and step pager of a
 * MultiStepFormLayoutV2 with its back, next and confirm buttons.
 */
public final class MultiStepFormLayoutV2Binding implements ViewBinding {
  /**
   * Private; getRoot exposes it as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout formLinearLayout;

  @NonNull
  public final ViewPager2 formStepPager;

  @NonNull
  public final LinearLayout headerArea;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressStepper stepIndicator;

  @NonNull
  public final TextView titleText;

  private MultiStepFormLayoutV2Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton backButton, @NonNull MaterialButton confirmButton,
      @NonNull LinearLayout formLinearLayout, @NonNull ViewPager2 formStepPager,
      @NonNull LinearLayout headerArea, @NonNull MaterialButton nextButton,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull ProgressStepper stepIndicator, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.formLinearLayout = formLinearLayout;
    this.formStepPager = formStepPager;
    this.headerArea = headerArea;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.stepIndicator = stepIndicator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiStepFormLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root rather than parent; attaching follows
    // by hand.
    View root = inflater.inflate(R.layout.multi_step_form_layout_v2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiStepFormLayoutV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break always leaves the failing id for the message below.
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.form_linear_layout;
      LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLinearLayout == null) {
        break missingId;
      }

      id = R.id.form_step_pager;
      ViewPager2 formStepPager = ViewBindings.findChildViewById(rootView, id);
      if (formStepPager == null) {
        break missingId;
      }

      id = R.id.header_area;
      LinearLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // stepIndicator is the ninth of ten lookups; a layout missing both it and title_text reports
      // step_indicator, since the search stops at the first gap.
      id = R.id.step_indicator;
      ProgressStepper stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached when all ten views were found; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new MultiStepFormLayoutV2Binding((LinearLayout) rootView, backButton, confirmButton,
          formLinearLayout, formStepPager, headerArea, nextButton, progressBar, scrollView,
          stepIndicator, titleText);
    }
    // Example: with form_step_pager absent, back_button, confirm_button and form_linear_layout
    // succeed and id becomes R.id.form_step_pager. The message then reads Missing required view
    // with ID: followed by its name in package:id/form_step_pager form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
