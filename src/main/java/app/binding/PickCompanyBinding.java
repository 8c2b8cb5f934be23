/*
 * Binds a screen under a FrameLayout root that holds a SearchView, a RecyclerView and a TextView
 * for the empty result. inflate creates fragment_pick_company, optionally attaches it to parent,
 * and binds it. bind checks the three ids in order and throws on the first absent one, naming its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class PickCompanyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tipNotFound;

  private PickCompanyBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull TextView tipNotFound) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tipNotFound = tipNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only provides layout parameters; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pick_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickCompanyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up; if recycler_view exists but searchView does not, the
    // message names searchView.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tip_not_found;
      TextView tipNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tipNotFound == null) {
        break missingId;
      }

      // The FrameLayout cast is done only after all three children are found, so a missing child
      // is reported before a wrong root type.
      return new PickCompanyBinding((FrameLayout) rootView, recyclerView, searchView, tipNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
