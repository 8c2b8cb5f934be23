/*
 * Binds an app bar layout whose only required child is a toolbar, checking that single id directly
 * instead of through a labelled block.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FormAppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  private FormAppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAppBarBinding bind(@NonNull View rootView) {
    // appBar and rootView end up as the same AppBarLayout. The cast throws ClassCastException if
    // bind is given any other view type.
    AppBarLayout appBar = (AppBarLayout) rootView;

    int id = R.id.toolbar_form;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    // A missing toolbar_form fails here with a NullPointerException naming that id, so no binding
    // is ever built without a toolbar.
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FormAppBarBinding((AppBarLayout) rootView, appBar, toolbar);
  }
}
