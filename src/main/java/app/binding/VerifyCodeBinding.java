/*
 * Binds a form rooted in a LinearLayout: an app bar wrapped in a FormAppBarBinding, a
 * TextInputLayout with a label and an inner TextInputEditText, explanation and title texts, three
 * MaterialButtons, two ConstraintLayouts and the ConstraintLayout helpers Group and Guideline.
 * bind is the only entry point, so the layout is inflated elsewhere. It checks fourteen ids in
 * field order and throws at the first absent one, naming that id. Otherwise it returns a binding
 * whose fields are all non-null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormAppBarBinding appbar;

  @NonNull
  public final TextInputLayout codeInput;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextInputEditText editTextMessagTitleEdit;

  @NonNull
  public final Group formGroup;

  @NonNull
  public final Guideline leftPadding;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final MaterialButton recoveryButton;

  @NonNull
  public final Guideline rightPadding;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton switchEnvironment;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView title;

  private VerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull FormAppBarBinding appbar,
      @NonNull TextInputLayout codeInput, @NonNull TextView codeLabel,
      @NonNull TextInputEditText editTextMessagTitleEdit, @NonNull Group formGroup,
      @NonNull Guideline leftPadding, @NonNull ConstraintLayout linearLayout,
      @NonNull ConstraintLayout loadingOverlay, @NonNull MaterialButton recoveryButton,
      @NonNull Guideline rightPadding, @NonNull MaterialButton submitButton,
      @NonNull MaterialButton switchEnvironment, @NonNull TextView textExplain,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.codeInput = codeInput;
    this.codeLabel = codeLabel;
    this.editTextMessagTitleEdit = editTextMessagTitleEdit;
    this.formGroup = formGroup;
    this.leftPadding = leftPadding;
    this.linearLayout = linearLayout;
    this.loadingOverlay = loadingOverlay;
    this.recoveryButton = recoveryButton;
    this.rightPadding = rightPadding;
    this.submitButton = submitButton;
    this.switchEnvironment = switchEnvironment;
    this.textExplain = textExplain;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the view that was not found; if
    // code_input and code_label exist but editTextMessagTitleEdit does not, the exception names
    // editTextMessagTitleEdit.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested app bar binding is built at once, before the remaining ids are checked, so its
      // own failures propagate before any later missing view is reported.
      FormAppBarBinding binding_appbar = FormAppBarBinding.bind(appbar);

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

      id = R.id.editTextMessagTitleEdit;
      TextInputEditText editTextMessagTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessagTitleEdit == null) {
        break missingId;
      }

      id = R.id.form_group;
      // Group and Guideline are View subclasses, so they are found by id like any other child and
      // count as required views.
      Group formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = R.id.left_padding;
      Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // Despite its name, linearLayout is a ConstraintLayout child found by the id linearLayout;
      // it is not the root, which is a separate LinearLayout.
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      ConstraintLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.recovery_button;
      MaterialButton recoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (recoveryButton == null) {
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

      id = R.id.switch_environment;
      MaterialButton switchEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (switchEnvironment == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all fourteen lookups succeed, so missing views are
      // reported before a wrong root type.
      return new VerifyCodeBinding((LinearLayout) rootView, binding_appbar, codeInput, codeLabel,
          editTextMessagTitleEdit, formGroup, leftPadding, linearLayout, loadingOverlay,
          recoveryButton, rightPadding, submitButton, switchEnvironment, textExplain, title);
    }
    // If only title is absent, id holds R.id.title and the message ends with a name like
    // package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
