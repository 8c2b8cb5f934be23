/*
 * Wraps an inflated company settings layout with a LinearLayout root: two includes (the app bar
 * and the company block), a job text input with its edit field, and a loading view. bind finds the
 * five ids in order and binds each include through its own binding class. It then builds the
 * object or throws naming the first id that was missing.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarBinding;
import app.binding.CompanyNameLogoBinding;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixretec.ixretec.view.LoadingView;

/**
 * Typed handles to the views of settings_fragment_user_company_settings: the app bar, the company
 * (name, address, logo), the job title field and the loading indicator of a save.
 */
public final class SettingsFragmentUserCompanySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appbar;

  /**
   * The company include, bound by CompanyNameLogoBinding, so its inner views are reached through
   * this field.
   */
  @NonNull
  public final CompanyNameLogoBinding entity;

  /**
   * The text input layout around the field; inputFunction is looked up by its own id, so callers
   * use this one for hints or errors and the other for the text.
   */
  @NonNull
  public final TextInputLayout inputJob;

  @NonNull
  public final TextInputEditText inputFunction;

  @NonNull
  public final LoadingView loadingView;

  private SettingsFragmentUserCompanySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarBinding appbar, @NonNull CompanyNameLogoBinding entity,
      @NonNull TextInputLayout inputJob, @NonNull TextInputEditText inputFunction,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.entity = entity;
    this.inputJob = inputJob;
    this.inputFunction = inputFunction;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentUserCompanySettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Bound at once, before the entity include is even looked up.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.entity;
      View entity = ViewBindings.findChildViewById(rootView, id);
      if (entity == null) {
        break missingId;
      }
      // The second include gets its own binding the same way, before input_job is looked up.
      CompanyNameLogoBinding binding_entity = CompanyNameLogoBinding.bind(entity);

      id = R.id.input_job;
      TextInputLayout inputJob = ViewBindings.findChildViewById(rootView, id);
      if (inputJob == null) {
        break missingId;
      }

      id = R.id.input_function;
      TextInputEditText inputFunction = ViewBindings.findChildViewById(rootView, id);
      if (inputFunction == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Built only when all five lookups succeeded; the root must be a LinearLayout for the cast.
      return new SettingsFragmentUserCompanySettingsBinding((LinearLayout) rootView,
          binding_appbar, binding_entity, inputJob, inputFunction, loadingView);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
