/*
 * Binds one ConstraintLayout row made of a delta text, an icon and a value text. inflate builds
 * turnover_history_row_singlefield and hands the root to bind. bind finds delta, field_icon and
 * field_value in that order, throws naming the first one absent, and otherwise wraps the three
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

public final class TurnoverRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView delta;

    @NonNull
    public final ImageView fieldIcon;

    @NonNull
    public final TextView fieldValue;

    private TurnoverRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView delta,
                               @NonNull ImageView fieldIcon,
                               @NonNull TextView fieldValue) {
        this.rootView = rootView;
        this.delta = delta;
        this.fieldIcon = fieldIcon;
        this.fieldValue = fieldValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TurnoverRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps root as the row's own ConstraintLayout. When attachToParent
        // is true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.turnover_history_row_singlefield, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TurnoverRowBinding bind(@NonNull View rootView) {
        int id;
        // With delta present and field_icon missing, id holds field_icon at the break, and
        // field_value is never searched.
        missingId: {
            id = R.id.delta;
            TextView delta = ViewBindings.findChildViewById(rootView, id);
            if (delta == null) {
                break missingId;
            }

            id = R.id.field_icon;
            ImageView fieldIcon = ViewBindings.findChildViewById(rootView, id);
            if (fieldIcon == null) {
                break missingId;
            }

            id = R.id.field_value;
            TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
            if (fieldValue == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here, the last step that can fail.
            return new TurnoverRowBinding((ConstraintLayout) rootView, delta, fieldIcon,
                    fieldValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
