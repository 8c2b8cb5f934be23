/*
 * Binds a LinearLayout holding three TextInputLayouts taken from the ids editTextMessagWhere,
 * textViewDateTill and textViewTimeTill. The caller inflates the layout and passes its root to
 * bind. bind checks the three ids in that order and throws naming the first one missing; otherwise
 * it wraps them together with the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputLayout;

public final class TillDateTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view with id editTextMessagWhere. It is a TextInputLayout, so the editable
     * text is reached through that layout rather than through this field directly.
     */
    @NonNull
    public final TextInputLayout messageWhere;

    @NonNull
    public final TextInputLayout dateTillLayout;

    @NonNull
    public final TextInputLayout timeTillLayout;

    private TillDateTimeBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout messageWhere,
                                @NonNull TextInputLayout dateTillLayout,
                                @NonNull TextInputLayout timeTillLayout) {
        this.rootView = rootView;
        this.messageWhere = messageWhere;
        this.dateTillLayout = dateTillLayout;
        this.timeTillLayout = timeTillLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TillDateTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.editTextMessagWhere;
            TextInputLayout messageWhere = ViewBindings.findChildViewById(rootView, id);
            if (messageWhere == null) {
                break missingId;
            }

            id = R.id.textViewDateTill;
            TextInputLayout dateTillLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateTillLayout == null) {
                break missingId;
            }

            id = R.id.textViewTimeTill;
            TextInputLayout timeTillLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeTillLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, but only after all
            // three children were found.
            return new TillDateTimeBinding((LinearLayout) rootView, messageWhere, dateTillLayout, timeTillLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
