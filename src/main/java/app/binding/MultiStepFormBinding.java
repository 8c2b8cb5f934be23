/*
 * Binds a stepped form layout with a RelativeLayout root. It holds a pager for the steps, a step
 * title, back and next buttons, two submit buttons, a constraint Group and a progress bar. inflate
 * builds the tree from the layout resource and passes it to bind, which looks up each of the nine
 * children by id in a fixed order. bind returns a binding only when every child is found;
 * otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.NonSwipeableViewPager;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

public final class MultiStepFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton extraSubmitButton;

  @NonNull
  public final LinearLayout formLinearLayout;

  /**
   * The lookup assigns to this type, so the view under form_step_pager must be a
   * NonSwipeableViewPager, or bind throws ClassCastException.
   */
  @NonNull
  public final NonSwipeableViewPager formStepPager;

  @NonNull
  public final TextView formStepTitle;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button submitButton;

  /**
   * A constraint Group found by id like any other child. It must be present in the layout, or bind
   * throws.
   */
  @NonNull
  public final Group submitButtons;

  private MultiStepFormBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton backButton,
      @NonNull MaterialButton extraSubmitButton, @NonNull LinearLayout formLinearLayout,
      @NonNull NonSwipeableViewPager formStepPager, @NonNull TextView formStepTitle,
      @NonNull Button nextButton, @NonNull ProgressBar progressBar, @NonNull Button submitButton,
      @NonNull Group submitButtons) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.extraSubmitButton = extraSubmitButton;
    this.formLinearLayout = formLinearLayout;
    this.formStepPager = formStepPager;
    this.formStepTitle = formStepTitle;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.submitButtons = submitButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiStepFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params, then adds the root
    // by hand if asked. parent must be non-null whenever attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.multi_step_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the newly inflated root, so a layout lacking any required id fails here. When
    // attachToParent is true, that failure comes after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MultiStepFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id and then searches. For example, if back_button and extra_submit_button are
    // found but form_linear_layout is not, the break leaves id at R.id.form_linear_layout for the
    // message below.
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.extra_submit_button;
      MaterialButton extraSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (extraSubmitButton == null) {
        break missingId;
      }

      id = R.id.form_linear_layout;
      LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLinearLayout == null) {
        break missingId;
      }

      id = R.id.form_step_pager;
      NonSwipeableViewPager formStepPager = ViewBindings.findChildViewById(rootView, id);
      if (formStepPager == null) {
        break missingId;
      }

      id = R.id.form_step_title;
      TextView formStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (formStepTitle == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_buttons;
      Group submitButtons = ViewBindings.findChildViewById(rootView, id);
      if (submitButtons == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeed. The cast requires the root to be a
      // RelativeLayout.
      return new MultiStepFormBinding((RelativeLayout) rootView, backButton, extraSubmitButton,
          formLinearLayout, formStepPager, formStepTitle, nextButton, progressBar, submitButton,
          submitButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
