/*
 * Binds a form screen whose root is a CoordinatorLayout holding an app bar section and a
 * ComposeView for the form. bind is the only entry point. It wraps the appbar view in its own
 * binding, finds the ComposeView, and exposes the root twice, through getRoot and as container.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chainelsbv.ixretec.geldersepoort.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FormAppBarBinding appbar;

  /**
   * A ComposeView hosts Jetpack Compose content; nothing in this class sets that content.
   */
  @NonNull
  public final ComposeView form;

  @NonNull
  public final CoordinatorLayout container;

  private FormScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull FormAppBarBinding appbar,
      @NonNull ComposeView form, @NonNull CoordinatorLayout container) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.form = form;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // A missing appbar or form breaks out of this block to the throw below.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      FormAppBarBinding binding_appbar = FormAppBarBinding.bind(appbar);

      id = R.id.form;
      ComposeView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as the container, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      return new FormScreenBinding((CoordinatorLayout) rootView, binding_appbar, form, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
