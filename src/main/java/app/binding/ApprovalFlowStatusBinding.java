/*
 * Binds the requests_dialog_approval_flow_status layout: a ConstraintLayout root with a
 * RecyclerView of approval steps and a title TextView. inflate creates the tree and calls bind.
 * bind checks each required child by id, the step list first and then the title, and throws a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ApprovalFlowStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView approvalStepList;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  private ApprovalFlowStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView approvalStepList, @NonNull ConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.approvalStepList = approvalStepList;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalFlowStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.requests_dialog_approval_flow_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalFlowStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.approval_step_list;
      RecyclerView approvalStepList = ViewBindings.findChildViewById(rootView, id);
      if (approvalStepList == null) {
        break missingId;
      }

      // Taken from the root itself because findChildViewById only searches below the view it is
      // given.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ApprovalFlowStatusBinding((ConstraintLayout) rootView, approvalStepList, container,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
