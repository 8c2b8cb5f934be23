/*
 * Binds the create_alert form: inflate creates the LinearLayout root and bind resolves its seven
 * children in a fixed order. Three of those children, advanced_settings, form_warning and
 * summary_line, are handed to the matching nested binding's bind as soon as they are found, and
 * the nested binding is stored instead of the raw view. Any exception from a nested bind
 * propagates out unchanged, before the later lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of create_alert, the form of an alert (issue) message. The constructor is private, so
 * instances come only from bind and every field is non-null.
 */
public final class CreateAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSettingsBinding advancedSettings;

  @NonNull
  public final TextInputLayout editTextMessagContent;

  @NonNull
  public final TillDateTimeBinding formWarning;

  @NonNull
  public final TextView issueTargets;

  @NonNull
  public final LinearLayout issueTargetsContainer;

  @NonNull
  public final Spinner spinnerAlertType;

  @NonNull
  public final SummaryLineBinding summaryLine;

  private CreateAlertBinding(@NonNull LinearLayout rootView,
      @NonNull EventSettingsBinding advancedSettings, @NonNull TextInputLayout editTextMessagContent,
      @NonNull TillDateTimeBinding formWarning, @NonNull TextView issueTargets,
      @NonNull LinearLayout issueTargetsContainer, @NonNull Spinner spinnerAlertType,
      @NonNull SummaryLineBinding summaryLine) {
    this.rootView = rootView;
    this.advancedSettings = advancedSettings;
    this.editTextMessagContent = editTextMessagContent;
    this.formWarning = formWarning;
    this.issueTargets = issueTargets;
    this.issueTargetsContainer = issueTargetsContainer;
    this.spinnerAlertType = spinnerAlertType;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root the LinearLayout itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.create_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAlertBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id, so the exception names the
    // first missing one.
    missingId: {
      id = R.id.advanced_settings;
      View advancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettings == null) {
        break missingId;
      }
      // The nested bind runs as soon as the view is found, so any exception from
      // EventSettingsBinding.bind surfaces before editTextMessagContent is even looked up.
      EventSettingsBinding binding_advancedSettings = EventSettingsBinding.bind(advancedSettings);

      id = R.id.editTextMessagContent;
      TextInputLayout editTextMessagContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessagContent == null) {
        break missingId;
      }

      id = R.id.form_warning;
      // Looked up as a plain View, since what gets stored is the TillDateTimeBinding built from
      // it, not the view.
      View formWarning = ViewBindings.findChildViewById(rootView, id);
      if (formWarning == null) {
        break missingId;
      }
      TillDateTimeBinding binding_formWarning = TillDateTimeBinding.bind(formWarning);

      id = R.id.issue_targets;
      TextView issueTargets = ViewBindings.findChildViewById(rootView, id);
      if (issueTargets == null) {
        break missingId;
      }

      id = R.id.issue_targets_container;
      LinearLayout issueTargetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueTargetsContainer == null) {
        break missingId;
      }

      id = R.id.spinner_alert_type;
      // Assigning the generic lookup to Spinner casts it, so a view of another class under
      // spinner_alert_type throws ClassCastException rather than reaching the null check.
      Spinner spinnerAlertType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAlertType == null) {
        break missingId;
      }

      id = R.id.summary_line;
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }
      SummaryLineBinding binding_summaryLine = SummaryLineBinding.bind(summaryLine);

      // Nested bindings take the place of their views in the constructor, and the root cast
      // happens last, after every lookup and nested bind has passed.
      return new CreateAlertBinding((LinearLayout) rootView, binding_advancedSettings,
          editTextMessagContent, binding_formWarning, issueTargets, issueTargetsContainer,
          spinnerAlertType, binding_summaryLine);
    }
    // Reached only by a break; for example, a missing summary_line leaves id at R.id.summary_line,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
