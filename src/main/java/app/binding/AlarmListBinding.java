/*
 * Holds typed references to the views of a layout rooted in a LinearLayout: an alarm list, a
 * search field with its own result list, a progress bar and a nested app bar. The static bind
 * method looks up each required child by id in a fixed order. It either returns a fully populated
 * instance or throws naming the first id it could not find. The constructor is private, so bind is
 * the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AlarmListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alarmListRecyclerView;

  /**
   * Holds the nested binding built from the child found under the appbar id, not the raw view, so
   * callers reach the app bar's children through it.
   */
  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  @NonNull
  public final SearchView searchView;

  private AlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmListRecyclerView, @NonNull AppBarBinding toolbar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView searchResultRecyclerView,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.alarmListRecyclerView = alarmListRecyclerView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmListBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in order and stop at the first null. For example, with the alarm list present
    // but no appbar child, id still holds R.id.appbar when the block is left, so the exception
    // names appbar even if later views are also absent.
    missingId: {
      id = R.id.alarm_list_recycler_view;
      RecyclerView alarmListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alarmListRecyclerView == null) {
        break missingId;
      }

      id = R.id.appbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppBarBinding binding_toolbar = AppBarBinding.bind(toolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_result_recycler_view;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new AlarmListBinding((LinearLayout) rootView, alarmListRecyclerView, binding_toolbar,
          progressBar, searchResultRecyclerView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
