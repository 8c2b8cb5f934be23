/*
 * Binds an already inflated message form: a LinearLayout root with two TextInputLayouts, one for
 * the message title and one for its content, each paired with a TextInputEditText that holds the
 * typed text. bind finds the content layout and its edit field, then the title layout and its edit
 * field, and throws naming the first id missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MessageFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextInputLayout wrapper around the content field; the typed text lives in
   * editTextMessagContentEdit.
   */
  @NonNull
  public final TextInputLayout editTextMessagContent;

  @NonNull
  public final TextInputEditText editTextMessagContentEdit;

  @NonNull
  public final TextInputLayout editTextMessagTitle;

  @NonNull
  public final TextInputEditText editTextMessagTitleEdit;

  /**
   * Same object as rootView; bind takes it from the root, not by searching.
   */
  @NonNull
  public final LinearLayout messageForm;

  private MessageFormBinding2(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editTextMessagContent,
      @NonNull TextInputEditText editTextMessagContentEdit,
      @NonNull TextInputLayout editTextMessagTitle,
      @NonNull TextInputEditText editTextMessagTitleEdit, @NonNull LinearLayout messageForm) {
    this.rootView = rootView;
    this.editTextMessagContent = editTextMessagContent;
    this.editTextMessagContentEdit = editTextMessagContentEdit;
    this.editTextMessagTitle = editTextMessagTitle;
    this.editTextMessagTitleEdit = editTextMessagTitleEdit;
    this.messageForm = messageForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFormBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout and edit field ids are both required; e.g. a layout that has editTextMessagContent
      // but not editTextMessagContentEdit fails on the second lookup.
      id = R.id.editTextMessagContent;
      TextInputLayout editTextMessagContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessagContent == null) {
        break missingId;
      }

      id = R.id.editTextMessagContentEdit;
      TextInputEditText editTextMessagContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessagContentEdit == null) {
        break missingId;
      }

      id = R.id.editTextMessagTitle;
      TextInputLayout editTextMessagTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessagTitle == null) {
        break missingId;
      }

      id = R.id.editTextMessagTitleEdit;
      TextInputEditText editTextMessagTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessagTitleEdit == null) {
        break missingId;
      }

      // Assigned from the root because findChildViewById skips the view it is called on.
      LinearLayout messageForm = (LinearLayout) rootView;

      return new MessageFormBinding2((LinearLayout) rootView, editTextMessagContent,
          editTextMessagContentEdit, editTextMessagTitle, editTextMessagTitleEdit, messageForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
