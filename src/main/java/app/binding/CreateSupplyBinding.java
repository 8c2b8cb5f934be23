/*
 * Binds the create-supply screen, a LinearLayout, to four nested bindings for its sections, plus
 * the root itself exposed as container. bind finds each section's view by id and wraps it in that
 * section's own binding before moving on. A failure inside a nested bind therefore stops the
 * process before later sections are looked up. inflate builds the layout and hands its root to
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

public final class CreateSupplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSettingsBinding advancedSettings;

  /**
   * The same object as the root, exposed under a second name; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MessageFormBinding2 formBasic;

  @NonNull
  public final DateRangeFormBinding formSupply;

  @NonNull
  public final SummaryLineBinding summaryLine;

  private CreateSupplyBinding(@NonNull LinearLayout rootView,
      @NonNull EventSettingsBinding advancedSettings, @NonNull MessageFormBinding2 formBasic,
      @NonNull DateRangeFormBinding formSupply, @NonNull LinearLayout container,
      @NonNull SummaryLineBinding summaryLine) {
    this.rootView = rootView;
    this.advancedSettings = advancedSettings;
    this.formBasic = formBasic;
    this.formSupply = formSupply;
    this.container = container;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateSupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent still supplies layout params, then adds the root itself only
    // if asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.create_supply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateSupplyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.advanced_settings;
      // Kept as a plain View; only the nested binding built from it is stored.
      View advancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettings == null) {
        break missingId;
      }
      EventSettingsBinding binding_advancedSettings = EventSettingsBinding.bind(advancedSettings);

      id = R.id.form_basic;
      View formBasic = ViewBindings.findChildViewById(rootView, id);
      if (formBasic == null) {
        break missingId;
      }
      MessageFormBinding2 binding_formBasic = MessageFormBinding2.bind(formBasic);

      id = R.id.form_supply;
      View formSupply = ViewBindings.findChildViewById(rootView, id);
      if (formSupply == null) {
        break missingId;
      }
      DateRangeFormBinding binding_formSupply = DateRangeFormBinding.bind(formSupply);

      // The root is cast here, partway through the sequence. A root that is not a LinearLayout
      // throws ClassCastException after the first three sections are bound, but before
      // summary_line is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.summary_line;
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }
      SummaryLineBinding binding_summaryLine = SummaryLineBinding.bind(summaryLine);

      return new CreateSupplyBinding((LinearLayout) rootView, binding_advancedSettings,
          binding_formBasic, binding_formSupply, container, binding_summaryLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
