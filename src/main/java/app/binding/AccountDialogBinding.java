/*
 * Holds typed references to the account dialog's views and checks that each one exists. The
 * inflate methods inflate the layout and hand its root to bind; callers with a view already
 * inflated call bind directly. bind looks up the five required children by id and builds the
 * binding only when all are found; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the account dialog (layout account_dialog): name fields, privacy choices and the
 * save button.
 */
public final class AccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputFirstName;

  @NonNull
  public final TextInputLayout inputLastName;

  @NonNull
  public final CheckBox showEmail;

  @NonNull
  public final CheckBox showPhone;

  @NonNull
  public final MaterialButton buttonSave;

  private AccountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputFirstName, @NonNull TextInputLayout inputLastName,
      @NonNull CheckBox showEmail, @NonNull CheckBox showPhone,
      @NonNull MaterialButton buttonSave) {
    this.rootView = rootView;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.showEmail = showEmail;
    this.showPhone = showPhone;
    this.buttonSave = buttonSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from one and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout's own root as the returned view. It is added to
    // parent separately, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still holding that view's resource
    // id, which is what the message below reports.
    missingId: {
      id = R.id.input_first_name;
      TextInputLayout inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputLayout inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.show_email;
      CheckBox showEmail = ViewBindings.findChildViewById(rootView, id);
      if (showEmail == null) {
        break missingId;
      }

      id = R.id.show_phone;
      CheckBox showPhone = ViewBindings.findChildViewById(rootView, id);
      if (showPhone == null) {
        break missingId;
      }

      id = R.id.button_save;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new AccountDialogBinding((LinearLayout) rootView, inputFirstName, inputLastName,
          showEmail, showPhone, buttonSave);
    }
    // getResourceName gives the id's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
