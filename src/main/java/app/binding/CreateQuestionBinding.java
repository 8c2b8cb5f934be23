/*
 * Binds the create_question form: a LinearLayout root holding an advanced settings include, a
 * survey form include and a summary line include. bind finds each include by ID and wraps it at
 * once in that section's binding, so nested views are reached through advancedSettings, formSurvey
 * and summaryLine. layoutForm holds the root itself. inflate only creates the tree and defers to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSettingsBinding advancedSettings;

  /**
   * Holds the survey section as a MessageEditBinding, built from the view under ID form_survey.
   */
  @NonNull
  public final MessageEditBinding formSurvey;

  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final SummaryLineBinding summaryLine;

  private CreateQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull EventSettingsBinding advancedSettings, @NonNull MessageEditBinding formSurvey,
      @NonNull LinearLayout layoutForm, @NonNull SummaryLineBinding summaryLine) {
    this.rootView = rootView;
    this.advancedSettings = advancedSettings;
    this.formSurvey = formSurvey;
    this.layoutForm = layoutForm;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.create_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored before each search, so a break leaves id naming the include that could not
    // be found, and later includes are not checked.
    missingId: {
      id = R.id.advanced_settings;
      View advancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettings == null) {
        break missingId;
      }
      EventSettingsBinding binding_advancedSettings = EventSettingsBinding.bind(advancedSettings);

      id = R.id.form_survey;
      View formSurvey = ViewBindings.findChildViewById(rootView, id);
      if (formSurvey == null) {
        break missingId;
      }
      // Runs MessageEditBinding.bind before summary_line is looked up, so its own failures surface
      // first.
      MessageEditBinding binding_formSurvey = MessageEditBinding.bind(formSurvey);

      // The root is reused rather than looked up, so layoutForm is always the same object that
      // getRoot() returns.
      LinearLayout layoutForm = (LinearLayout) rootView;

      id = R.id.summary_line;
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }
      SummaryLineBinding binding_summaryLine = SummaryLineBinding.bind(summaryLine);

      // Passes rootView both as the root and as layoutForm, together with the three nested
      // bindings.
      return new CreateQuestionBinding((LinearLayout) rootView, binding_advancedSettings,
          binding_formSurvey, layoutForm, binding_summaryLine);
    }
    // Reports the resource name of the include that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
