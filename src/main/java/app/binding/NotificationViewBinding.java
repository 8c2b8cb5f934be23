/*
 * Binds a notification row whose ConstraintLayout root holds a company image, a content text and a
 * time text. bind resolves the image, content and time in that order, uses the root itself as the
 * container field, and throws on the first child absent. inflate builds the row layout and then
 * calls bind. The two static methods appear in the opposite order to the other bindings, but
 * inflate still depends on bind for all lookups.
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

public final class NotificationViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the root: bind assigns it by casting rootView, so it needs no id and cannot
     * be reported missing.
     */
    @NonNull
    public final ConstraintLayout containerNotification;

    @NonNull
    public final ImageView imageViewCompany;

    @NonNull
    public final TextView textViewContent;

    @NonNull
    public final TextView textViewTime;

    private NotificationViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewCompany, @NonNull ConstraintLayout containerNotification,
            @NonNull TextView textViewContent, @NonNull TextView textViewTime) {
        this.rootView = rootView;
        this.imageViewCompany = imageViewCompany;
        this.containerNotification = containerNotification;
        this.textViewContent = textViewContent;
        this.textViewTime = textViewTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageViewCompany;
            ImageView imageViewCompany = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCompany == null) {
                break missingId;
            }

            // This cast comes after the image lookup. If the image is absent, a root of the wrong
            // type still fails first with the missing-image exception; otherwise it fails here
            // with ClassCastException.
            ConstraintLayout containerNotification = (ConstraintLayout) rootView;

            id = R.id.textViewContent;
            TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
            if (textViewContent == null) {
                break missingId;
            }

            id = R.id.textViewTime;
            TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewTime == null) {
                break missingId;
            }

            return new NotificationViewBinding((ConstraintLayout) rootView, imageViewCompany,
                    containerNotification, textViewContent, textViewTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the row is added to parent after inflation and before bind, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.notification_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
