/*
 * Holds typed references to a password reset screen: two text input wrappers with their edit
 * fields and a reset button, inside a coordinator layout root. Either inflate() overload builds
 * the tree and passes it to bind(). bind() casts the root and then resolves five child ids,
 * throwing on the first one that is missing. The coordinator field and getRoot() refer to the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordResetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextInputLayout inputConfirmPassword;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputEditText passwordConfirm;

  @NonNull
  public final Button resetButton;

  private PasswordResetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextInputLayout inputConfirmPassword,
      @NonNull TextInputLayout inputPassword, @NonNull TextInputEditText password,
      @NonNull TextInputEditText passwordConfirm, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputPassword = inputPassword;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is never attached. The
   * caller has to place the returned root itself.
   */
  @NonNull
  public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. When attachToParent is true the view is
    // added afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_pass_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is itself the coordinator, so it is cast rather than searched for, because the
      // child search doesn't match the root view. A root of another type throws ClassCastException
      // before any child is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.input_confirm_password;
      TextInputLayout inputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      // The edit fields are looked up separately from their wrapping input layouts, so each needs
      // its own id. Because of the check order, a missing input_confirm_password is reported
      // before a missing password.
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      TextInputEditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      return new PasswordResetBinding((CoordinatorLayout) rootView, coordinator,
          inputConfirmPassword, inputPassword, password, passwordConfirm, resetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
