/*
 * Binds a registration form laid out in a LinearLayout. It holds six text fields, each a
 * TextInputLayout paired with its TextInputEditText, plus a terms list, two privacy switches, two
 * nested bindings, a terms error text and a photo upload frame. bind resolves all nineteen child
 * ids in a fixed order, wraps two of the found views in their own binding types, and throws naming
 * the first id it cannot find. Only bind exists, so the caller supplies an already inflated view
 * whose root is a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionalTermsList;

  /**
   * Each layout and its EditText are separate lookups. Read text from the EditText field, and set
   * errors or hints on the TextInputLayout.
   */
  @NonNull
  public final TextInputLayout inputConfirmPassword;

  @NonNull
  public final TextInputEditText inputConfirmPasswordEditText;

  @NonNull
  public final TextInputLayout inputFirstName;

  @NonNull
  public final TextInputEditText inputFirstNameEditText;

  @NonNull
  public final TextInputLayout inputFunction;

  @NonNull
  public final TextInputEditText inputFunctionEditText;

  @NonNull
  public final TextInputLayout inputLastName;

  @NonNull
  public final TextInputEditText inputLastNameEditText;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextInputEditText inputPasswordEditText;

  @NonNull
  public final TextInputLayout inputPhone;

  @NonNull
  public final TextInputEditText inputPhoneEditText;

  @NonNull
  public final SwitchMaterial privacyEmail;

  /**
   * Nested binding for the view found under privacy_level. Its children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final AccountPrivacyBinding privacyLevel;

  @NonNull
  public final SwitchMaterial privacyPhone;

  /**
   * Also a nested binding, over the view with id terms. termsErrorMessage is bound separately and
   * is not reached through this object.
   */
  @NonNull
  public final TermsCheckboxBinding terms;

  @NonNull
  public final TextView termsErrorMessage;

  /**
   * Bound from id upload_photo_frame_layout. The field name drops the layout suffix.
   */
  @NonNull
  public final FrameLayout uploadPhotoFrame;

  private RegistrationFormBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionalTermsList,
      @NonNull TextInputLayout inputConfirmPassword,
      @NonNull TextInputEditText inputConfirmPasswordEditText,
      @NonNull TextInputLayout inputFirstName,
      @NonNull TextInputEditText inputFirstNameEditText,
      @NonNull TextInputLayout inputFunction,
      @NonNull TextInputEditText inputFunctionEditText, @NonNull TextInputLayout inputLastName,
      @NonNull TextInputEditText inputLastNameEditText,
      @NonNull TextInputLayout inputPassword,
      @NonNull TextInputEditText inputPasswordEditText,
      @NonNull TextInputLayout inputPhone,
      @NonNull TextInputEditText inputPhoneEditText, @NonNull SwitchMaterial privacyEmail,
      @NonNull AccountPrivacyBinding privacyLevel, @NonNull SwitchMaterial privacyPhone,
      @NonNull TermsCheckboxBinding terms, @NonNull TextView termsErrorMessage,
      @NonNull FrameLayout uploadPhotoFrame) {
    this.rootView = rootView;
    this.additionalTermsList = additionalTermsList;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputConfirmPasswordEditText = inputConfirmPasswordEditText;
    this.inputFirstName = inputFirstName;
    this.inputFirstNameEditText = inputFirstNameEditText;
    this.inputFunction = inputFunction;
    this.inputFunctionEditText = inputFunctionEditText;
    this.inputLastName = inputLastName;
    this.inputLastNameEditText = inputLastNameEditText;
    this.inputPassword = inputPassword;
    this.inputPasswordEditText = inputPasswordEditText;
    this.inputPhone = inputPhone;
    this.inputPhoneEditText = inputPhoneEditText;
    this.privacyEmail = privacyEmail;
    this.privacyLevel = privacyLevel;
    this.privacyPhone = privacyPhone;
    this.terms = terms;
    this.termsErrorMessage = termsErrorMessage;
    this.uploadPhotoFrame = uploadPhotoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, from additional_terms_list to upload_photo_frame_layout.
      // The first null breaks out with id still set, so only one missing view is reported even
      // when several are absent.
      id = R.id.additional_terms_list;
      RecyclerView additionalTermsList = ViewBindings.findChildViewById(rootView, id);
      if (additionalTermsList == null) {
        break missingId;
      }

      id = R.id.input_confirm_password;
      TextInputLayout inputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.input_confirm_password_edit_text;
      TextInputEditText inputConfirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputLayout inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_first_name_edit_text;
      TextInputEditText inputFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.input_function;
      TextInputLayout inputFunction = ViewBindings.findChildViewById(rootView, id);
      if (inputFunction == null) {
        break missingId;
      }

      id = R.id.input_function_edit_text;
      TextInputEditText inputFunctionEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputFunctionEditText == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputLayout inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.input_last_name_edit_text;
      TextInputEditText inputLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputLastNameEditText == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_password_edit_text;
      TextInputEditText inputPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordEditText == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextInputLayout inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_phone_edit_text;
      TextInputEditText inputPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneEditText == null) {
        break missingId;
      }

      id = R.id.privacy_email;
      SwitchMaterial privacyEmail = ViewBindings.findChildViewById(rootView, id);
      if (privacyEmail == null) {
        break missingId;
      }

      id = R.id.privacy_level;
      // Looked up as a plain View because the typed wrapper is built from it on the next step. A
      // missing privacy_level is caught here, before the nested bind runs.
      View privacyLevel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLevel == null) {
        break missingId;
      }
      // This runs before privacy_phone is checked, so the nested bind executes even if a later
      // lookup fails and no RegistrationFormBinding is returned. Any exception it throws leaves
      // this method unchanged.
      AccountPrivacyBinding binding_privacyLevel = AccountPrivacyBinding.bind(privacyLevel);

      id = R.id.privacy_phone;
      SwitchMaterial privacyPhone = ViewBindings.findChildViewById(rootView, id);
      if (privacyPhone == null) {
        break missingId;
      }

      id = R.id.terms;
      View terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }
      // Same pattern as privacy_level: the found view is wrapped, and the terms field stores the
      // wrapper, not the raw view.
      TermsCheckboxBinding binding_terms = TermsCheckboxBinding.bind(terms);

      id = R.id.terms_error_message;
      TextView termsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (termsErrorMessage == null) {
        break missingId;
      }

      id = R.id.upload_photo_frame_layout;
      FrameLayout uploadPhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoFrame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup succeeds. A different root
      // type throws ClassCastException at this point, not the missing-view exception.
      return new RegistrationFormBinding((LinearLayout) rootView, additionalTermsList,
          inputConfirmPassword, inputConfirmPasswordEditText, inputFirstName, inputFirstNameEditText,
          inputFunction, inputFunctionEditText, inputLastName, inputLastNameEditText, inputPassword,
          inputPasswordEditText, inputPhone, inputPhoneEditText, privacyEmail, binding_privacyLevel,
          privacyPhone, binding_terms, termsErrorMessage, uploadPhotoFrame);
    }
    // Reached only through a break. getResourceName turns the failed int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
