/*
 * Binds an already inflated layout rooted at a LinearLayoutCompat to typed fields for its list and
 * its search box. bind checks both children in turn and builds the binding only when each is
 * found; otherwise it throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class CommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView communityRecycler;

  @NonNull
  public final SearchView searchCommunity;

  private CommunityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView communityRecycler, @NonNull SearchView searchCommunity) {
    this.rootView = rootView;
    this.communityRecycler = communityRecycler;
    this.searchCommunity = searchCommunity;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The recycler is checked before the search view, so when both are absent only the recycler's
    // ID is reported.
    missingId: {
      id = R.id.community_recycler;
      RecyclerView communityRecycler = ViewBindings.findChildViewById(rootView, id);
      if (communityRecycler == null) {
        break missingId;
      }

      id = R.id.search_community;
      SearchView searchCommunity = ViewBindings.findChildViewById(rootView, id);
      if (searchCommunity == null) {
        break missingId;
      }

      return new CommunityBinding((LinearLayoutCompat) rootView, communityRecycler,
          searchCommunity);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, for example one
    // ending in id/community_recycler, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
