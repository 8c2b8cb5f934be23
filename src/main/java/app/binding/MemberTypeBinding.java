/*
 * Wraps a FrameLayout root holding one RecyclerView found under member_type_recycler. bind is the
 * only entry point, so the caller supplies an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemberTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView memberTypeRecycler;

  private MemberTypeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView memberTypeRecycler) {
    this.rootView = rootView;
    this.memberTypeRecycler = memberTypeRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_type_recycler;
      RecyclerView memberTypeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeRecycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MemberTypeBinding((FrameLayout) rootView, memberTypeRecycler);
    }
    // With a single lookup, id can only hold member_type_recycler when this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
