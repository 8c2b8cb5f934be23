/*
 * Binds dialog_full_screen_wrapper from a view that already exists: bind looks up the app bar, the
 * toolbar and the content FrameLayout in that order and wraps them with the LinearLayout root. The
 * class only offers bind, so the caller creates the view and passes its root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Typed handles to the views of dialog_full_screen_wrapper: the app bar with its toolbar and the
 * container a full-screen dialog builds its content in.
 */
public final class DialogFullScreenWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout fullScreenDialogContent;

  private DialogFullScreenWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout fullScreenDialogContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.fullScreenDialogContent = fullScreenDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // toolbar is searched from rootView like the others, so it is found whether or not it sits
      // inside appBar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.full_screen_dialog_content;
      FrameLayout fullScreenDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenDialogContent == null) {
        break missingId;
      }

      // Once all three are found the root is cast; a root of another class throws
      // ClassCastException at this point.
      return new DialogFullScreenWrapperBinding((LinearLayout) rootView, appBar, toolbar,
          fullScreenDialogContent);
    }
    // If, say, the toolbar is absent, id is still R.id.toolbar here and the content lookup never
    // ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
