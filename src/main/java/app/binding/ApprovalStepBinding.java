/*
 * Binds the three child views of one approval-step layout whose top view is a ConstraintLayout.
 * inflate builds the requests_approval_step layout and hands its root to bind. bind finds the name
 * text, the state text and the status icon by id, throws on the first one missing, and wraps them
 * together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ApprovalStepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView approvalStepName;

    @NonNull
    public final TextView approvalStepState;

    @NonNull
    public final ImageView statusIcon;

    private ApprovalStepBinding(@NonNull ConstraintLayout rootView,
                                @NonNull TextView approvalStepName,
                                @NonNull TextView approvalStepState,
                                @NonNull ImageView statusIcon) {
        this.rootView = rootView;
        this.approvalStepName = approvalStepName;
        this.approvalStepState = approvalStepState;
        this.statusIcon = statusIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApprovalStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand means root is the layout's own
        // ConstraintLayout rather than the parent. With attachToParent true, a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.requests_approval_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApprovalStepBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run name, then state, then icon. If approval_step_name is present but
        // approval_step_state is not, the block breaks with id left at approval_step_state, and
        // that is the name reported.
        missingId: {
            id = R.id.approval_step_name;
            TextView approvalStepName = ViewBindings.findChildViewById(rootView, id);
            if (approvalStepName == null) {
                break missingId;
            }

            id = R.id.approval_step_state;
            TextView approvalStepState = ViewBindings.findChildViewById(rootView, id);
            if (approvalStepState == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when a view of another type is passed to
            // bind.
            return new ApprovalStepBinding((ConstraintLayout) rootView, approvalStepName,
                    approvalStepState, statusIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
