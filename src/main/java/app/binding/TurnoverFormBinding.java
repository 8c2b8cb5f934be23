/*
 * Binds a CoordinatorLayout holding an app bar and a MultiStepFormLayoutV2. The app bar subtree is
 * wrapped in its own FormAppBarBinding, so callers reach its views through appbar. Only bind
 * exists, so the layout is inflated by the caller.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FormAppBarBinding appbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MultiStepFormLayoutV2 turnoverForm;

  private TurnoverFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FormAppBarBinding appbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MultiStepFormLayoutV2 turnoverForm) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinatorLayout = coordinatorLayout;
    this.turnoverForm = turnoverForm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The found app bar view goes straight to FormAppBarBinding.bind, before turnover_form is
      // checked, so any exception from that nested bind propagates ahead of a missing
      // turnover_form report.
      FormAppBarBinding binding_appbar = FormAppBarBinding.bind(appbar);

      // coordinatorLayout is the root itself, since findChildViewById never matches rootView; a
      // root of another type fails this cast after the app bar was already bound.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.turnover_form;
      MultiStepFormLayoutV2 turnoverForm = ViewBindings.findChildViewById(rootView, id);
      if (turnoverForm == null) {
        break missingId;
      }

      return new TurnoverFormBinding((CoordinatorLayout) rootView, binding_appbar,
          coordinatorLayout, turnoverForm);
    }
    // With the app bar present but turnover_form absent, id holds R.id.turnover_form and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
