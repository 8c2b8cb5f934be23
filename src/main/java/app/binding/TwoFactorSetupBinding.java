/*
 * Gives typed access to the two-factor setup screen under a LinearLayout root: an included form
 * app bar, a code input and labels, a title edit field, explanatory text, two buttons, a loading
 * overlay, and left and right guidelines. Only bind is offered, so callers pass in an already
 * inflated tree. bind finds each id in a fixed order and wraps the app bar in its own binding. It
 * throws NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TwoFactorSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the include found under R.id.appbar, not the raw view.
   */
  @NonNull
  public final FormAppBarBinding appBar;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextInputLayout codeInput;

  @NonNull
  public final Guideline leftPadding;

  /**
   * content is looked up under R.id.linearLayout. The assignment casts whatever view has that id
   * to ConstraintLayout, so a view of a different type there throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * loadingOverlay is a separate ConstraintLayout. Showing or hiding it is left to callers, since
   * this class never changes any view's visibility.
   */
  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final MaterialButton openAuthAppButton;

  @NonNull
  public final Guideline rightPadding;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView configureLabel;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final TextView title;

  /**
   * This field holds the TextInputEditText itself, unlike codeInput, which is the TextInputLayout
   * wrapper, so its text is read directly rather than through getEditText().
   */
  @NonNull
  public final TextInputEditText titleEdit;

  /**
   * Parameter order follows the lookup order in bind, not the field order above. Several
   * neighbours share a type, such as codeLabel and configureLabel or explainText and title, so
   * swapping them at the call still compiles.
   */
  private TwoFactorSetupBinding(@NonNull LinearLayout rootView, @NonNull FormAppBarBinding appBar,
      @NonNull TextInputLayout codeInput, @NonNull TextView codeLabel,
      @NonNull TextView configureLabel, @NonNull TextInputEditText titleEdit,
      @NonNull Guideline leftPadding, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout loadingOverlay, @NonNull MaterialButton openAuthAppButton,
      @NonNull Guideline rightPadding, @NonNull MaterialButton submitButton,
      @NonNull TextView explainText, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.codeLabel = codeLabel;
    this.codeInput = codeInput;
    this.leftPadding = leftPadding;
    this.content = content;
    this.loadingOverlay = loadingOverlay;
    this.openAuthAppButton = openAuthAppButton;
    this.rightPadding = rightPadding;
    this.submitButton = submitButton;
    this.configureLabel = configureLabel;
    this.explainText = explainText;
    this.title = title;
    this.titleEdit = titleEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before the remaining ids are
      // checked.
      FormAppBarBinding binding_appBar = FormAppBarBinding.bind(appbar);

      id = R.id.code_input;
      TextInputLayout codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_label;
      TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.configure_label;
      TextView configureLabel = ViewBindings.findChildViewById(rootView, id);
      if (configureLabel == null) {
        break missingId;
      }

      // titleEdit is bound from R.id.editTextMessagTitleEdit, so searching the layout for the
      // field name will not find it.
      id = R.id.editTextMessagTitleEdit;
      TextInputEditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.left_padding;
      Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      ConstraintLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.open_auth_app_button;
      MaterialButton openAuthAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openAuthAppButton == null) {
        break missingId;
      }

      id = R.id.right_padding;
      Guideline rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new TwoFactorSetupBinding((LinearLayout) rootView, binding_appBar, codeInput, codeLabel,
          configureLabel, titleEdit, leftPadding, content, loadingOverlay, openAuthAppButton,
          rightPadding, submitButton, explainText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
