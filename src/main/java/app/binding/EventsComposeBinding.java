/*
 * Binds the events screen that hosts Compose content. bind wraps the app bar in an AppBarBinding,
 * finds the ComposeView and builds the holder on a CoordinatorLayout root. The first ID not found
 * aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class EventsComposeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarBinding appBar;

  /**
   * The view that hosts Compose content inside this otherwise View-based layout.
   */
  @NonNull
  public final ComposeView eventsComposeView;

  private EventsComposeBinding(@NonNull CoordinatorLayout root, @NonNull AppBarBinding appBar,
      @NonNull ComposeView eventsComposeView) {
    this.root = root;
    this.appBar = appBar;
    this.eventsComposeView = eventsComposeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EventsComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Built before events_compose_view is checked, so a missing ComposeView discards an
      // already-built app-bar binding.
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.events_compose_view;
      ComposeView eventsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (eventsComposeView == null) {
        break missingId;
      }

      return new EventsComposeBinding((CoordinatorLayout) rootView, appBar, eventsComposeView);
    }
    // The message carries the resource name of whichever of the two IDs was missing, appbar taking
    // precedence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
