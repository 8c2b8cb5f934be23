/*
 * Collects typed references to the views of a form layout under a LinearLayout root: an app bar, a
 * TextInputLayout and its label, a text field, a constraint Group, two Guidelines, two
 * ConstraintLayouts, a submit button and a title. bind resolves them one by one from the given
 * root and builds the object only when every lookup succeeds. The app bar view is further wrapped
 * in a FormAppBarBinding. The class has no inflate method, so callers pass an already inflated
 * root to bind and then read the public final fields.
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

public final class CodeFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with id appbar, not the raw view, so callers use
   * FormAppBarBinding's members rather than the View itself.
   */
  @NonNull
  public final FormAppBarBinding appBar;

  @NonNull
  public final TextInputLayout codeInput;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextInputEditText messageTitleEdit;

  /**
   * A ConstraintLayout Group references other views by id, so changing its visibility changes
   * theirs together.
   */
  @NonNull
  public final Group formGroup;

  /**
   * Guidelines are invisible anchors for ConstraintLayout constraints. They are still required
   * here even though they show no content.
   */
  @NonNull
  public final Guideline leftPadding;

  /**
   * Despite its name, this field is typed and checked as a ConstraintLayout, looked up by the id
   * linearLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final Guideline rightPadding;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, which ensures every argument was
   * found non-null.
   */
  private CodeFormBinding(@NonNull LinearLayout rootView, @NonNull FormAppBarBinding appBar,
      @NonNull TextInputLayout codeInput, @NonNull TextView codeLabel,
      @NonNull TextInputEditText messageTitleEdit, @NonNull Group formGroup,
      @NonNull Guideline leftPadding, @NonNull ConstraintLayout linearLayout,
      @NonNull ConstraintLayout loadingOverlay, @NonNull Guideline rightPadding,
      @NonNull MaterialButton submitButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.codeInput = codeInput;
    this.codeLabel = codeLabel;
    this.messageTitleEdit = messageTitleEdit;
    this.formGroup = formGroup;
    this.leftPadding = leftPadding;
    this.linearLayout = linearLayout;
    this.loadingOverlay = loadingOverlay;
    this.rightPadding = rightPadding;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeFormBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      // The app bar is checked first. If it is absent, the error names appbar and none of the
      // later ids are tried.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The found view is passed to FormAppBarBinding.bind, so it is turned into a nested binding
      // before the remaining lookups continue.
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

      // The field name messageTitleEdit does not match this id's name, so keep both spellings in
      // mind when tracing the view in the layout.
      id = R.id.editTextMessagTitleEdit;
      TextInputEditText messageTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleEdit == null) {
        break missingId;
      }

      id = R.id.form_group;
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
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      ConstraintLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned a view. The root must also be a
      // LinearLayout or the cast throws.
      return new CodeFormBinding((LinearLayout) rootView, binding_appBar, codeInput, codeLabel,
          messageTitleEdit, formGroup, leftPadding, linearLayout, loadingOverlay, rightPadding,
          submitButton, title);
    }
    // For example, if code_label is missing, id still equals R.id.code_label and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
