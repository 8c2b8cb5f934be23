/*
 * Binds the tour screen: bind wraps the included app bar in an AppBarBinding and finds the tour
 * button under a CoordinatorLayout root. The first ID not found aborts with a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TourLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * A nested binding from AppBarBinding.bind, not the raw app bar view.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Button tourButton;

  private TourLayoutBinding(@NonNull CoordinatorLayout root, @NonNull AppBarBinding appBar,
      @NonNull Button tourButton) {
    this.root = root;
    this.appBar = appBar;
    this.tourButton = tourButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static TourLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Built before button_tour is checked, so a missing button discards this binding along with
      // the exception.
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.button_tour;
      Button tourButton = ViewBindings.findChildViewById(rootView, id);
      if (tourButton == null) {
        break missingId;
      }

      // The root is cast only once both lookups have succeeded.
      return new TourLayoutBinding((CoordinatorLayout) rootView, appBar, tourButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
