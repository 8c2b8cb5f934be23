/*
 * Gives typed access to the login screen's views under a FrameLayout root: background, logo, email
 * and password inputs, the login button, help and sign-up texts, an explanatory text and a
 * progress bar. Only bind is offered, so the caller must already hold the inflated view tree. bind
 * resolves the eleven child ids in a fixed order and throws NullPointerException naming the first
 * one missing. The root itself is only cast, never looked up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView demoExplain;

  /**
   * emailInput and passwordInput are the Material TextInputLayout wrappers, not the edit fields
   * themselves. The typed text is reached through their getEditText().
   */
  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final Button loginButton;

  /**
   * loginForm is a ConstraintLayout inside the root, found by id, and is a separate object from
   * getRoot's FrameLayout.
   */
  @NonNull
  public final ConstraintLayout loginForm;

  /**
   * Bound as a plain TextView from R.id.login_help_btn. Clicks are handled on it through
   * setOnClickListener, as on any View.
   */
  @NonNull
  public final TextView loginHelpButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextInputLayout passwordInput;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView signUpText;

  /**
   * Several arguments share a type, such as TextInputLayout for both inputs and TextView for four
   * texts. The order must therefore match the call at the end of bind, because a swap compiles
   * silently.
   */
  private LoginFormBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull TextView demoExplain, @NonNull TextInputLayout emailInput,
      @NonNull Button loginButton, @NonNull ConstraintLayout loginForm,
      @NonNull TextView loginHelpButton, @NonNull ImageView logo,
      @NonNull TextInputLayout passwordInput, @NonNull TextView passwordText,
      @NonNull ProgressBar progressBar, @NonNull TextView signUpText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.demoExplain = demoExplain;
    this.emailInput = emailInput;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.loginHelpButton = loginHelpButton;
    this.logo = logo;
    this.passwordInput = passwordInput;
    this.passwordText = passwordText;
    this.progressBar = progressBar;
    this.signUpText = signUpText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception reports
      // backgroundImage's id first, then demoExplain's, and so on.
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.demoExplain;
      TextView demoExplain = ViewBindings.findChildViewById(rootView, id);
      if (demoExplain == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_form;
      ConstraintLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_help_btn;
      TextView loginHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (loginHelpButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_txt;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign_up_txt;
      TextView signUpText = ViewBindings.findChildViewById(rootView, id);
      if (signUpText == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other type throws ClassCastException here, after all
      // the children have been found.
      return new LoginFormBinding((FrameLayout) rootView, backgroundImage, demoExplain, emailInput,
          loginButton, loginForm, loginHelpButton, logo, passwordInput, passwordText, progressBar,
          signUpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
