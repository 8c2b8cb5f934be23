/*
 * Binds the create_news form, which is made of three included sections (advanced settings, a basic
 * message form and a summary line) under a LinearLayout root. bind resolves each include by ID and
 * immediately wraps it in that section's own binding, so callers reach nested views through
 * advancedSettings, formBasic and summaryLine. The layoutForm field is the root itself, not a
 * separate child, and inflate simply creates the tree before calling bind.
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

public final class CreateNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSettingsBinding advancedSettings;

  /**
   * Holds the binding for the basic form section; the nested type is MessageFormBinding2, built
   * from the view under form_basic.
   */
  @NonNull
  public final MessageFormBinding2 formBasic;

  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final SummaryLineBinding summaryLine;

  private CreateNewsBinding(@NonNull LinearLayout rootView,
      @NonNull EventSettingsBinding advancedSettings, @NonNull MessageFormBinding2 formBasic,
      @NonNull LinearLayout layoutForm, @NonNull SummaryLineBinding summaryLine) {
    this.rootView = rootView;
    this.advancedSettings = advancedSettings;
    this.formBasic = formBasic;
    this.layoutForm = layoutForm;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true, parent must
    // be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.create_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first absent section.
    missingId: {
      id = R.id.advanced_settings;
      View advancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettings == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. An exception from
      // EventSettingsBinding.bind therefore propagates before form_basic or summary_line is
      // checked.
      EventSettingsBinding binding_advancedSettings = EventSettingsBinding.bind(advancedSettings);

      id = R.id.form_basic;
      View formBasic = ViewBindings.findChildViewById(rootView, id);
      if (formBasic == null) {
        break missingId;
      }
      MessageFormBinding2 binding_formBasic = MessageFormBinding2.bind(formBasic);

      // No lookup happens here: the root view fills this role, so layoutForm and getRoot() return
      // the same LinearLayout and this step cannot break out of the block.
      LinearLayout layoutForm = (LinearLayout) rootView;

      id = R.id.summary_line;
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }
      SummaryLineBinding binding_summaryLine = SummaryLineBinding.bind(summaryLine);

      // The same rootView goes in twice, once as the root and once as layoutForm.
      return new CreateNewsBinding((LinearLayout) rootView, binding_advancedSettings,
          binding_formBasic, layoutForm, binding_summaryLine);
    }
    // Builds the message from the resource name of whichever section ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
