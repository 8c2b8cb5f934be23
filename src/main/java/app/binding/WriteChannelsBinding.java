/*
 * Binds an already inflated FrameLayout holding a single RecyclerView of channels; bind requires
 * that one child and throws naming write_channels_recyclerview if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class WriteChannelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name differs from its id: bind finds it by R.id.write_channels_recyclerview.
   */
  @NonNull
  public final RecyclerView channelsRecyclerView;

  private WriteChannelsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView channelsRecyclerView) {
    this.rootView = rootView;
    this.channelsRecyclerView = channelsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.write_channels_recyclerview;
      RecyclerView channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after the list is found, so a missing list is reported
      // before a wrong root type.
      return new WriteChannelsBinding((FrameLayout) rootView, channelsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
