/*
 * Binds a card layout whose root is a MaterialCardView and which holds an icon, a primary button
 * and title, subtitle and body texts. inflate creates the layout from its resource and hands the
 * root to bind. bind resolves the five ids in order and throws when one is missing, otherwise
 * storing them in public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class RequestsSubmissionCardBinding implements ViewBinding {
    private final MaterialCardView rootCard;

    public final ImageView icon;

    public final Button reportPrimaryButton;

    public final TextView subTitle;

    public final TextView text;

    public final TextView title;

    private RequestsSubmissionCardBinding(MaterialCardView rootCard, ImageView icon,
            Button reportPrimaryButton, TextView subTitle, TextView text, TextView title) {
        this.rootCard = rootCard;
        this.icon = icon;
        this.reportPrimaryButton = reportPrimaryButton;
        this.subTitle = subTitle;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static RequestsSubmissionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off so the call returns the card root that bind needs, while a
        // given parent still supplies layout parameters.
        View root = inflater.inflate(com.chainelsbv.ixretec.geldersepoort.R.layout.requests_submission_card, parent,
                false);
        // Attachment is done by hand, and only when requested; with attachToParent true a non-null
        // parent is required, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a card missing a required view is already added
        // to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * The chain stops at the first missing view, whose id is reported.
     */
    @NonNull
    public static RequestsSubmissionCardBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.icon;
        // The generic lookup casts at this assignment, so a view of another class under this id
        // throws ClassCastException.
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = com.chainelsbv.ixretec.geldersepoort.R.id.report_primary_btn;
            Button reportPrimaryButton = ViewBindings.findChildViewById(rootView, id);
            if (reportPrimaryButton != null) {
                id = com.chainelsbv.ixretec.geldersepoort.R.id.sub_title;
                TextView subTitle = ViewBindings.findChildViewById(rootView, id);
                if (subTitle != null) {
                    id = R.id.text;
                    TextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The root is cast, not looked up; a root that is not a
                            // MaterialCardView throws ClassCastException after all five children
                            // were found.
                            return new RequestsSubmissionCardBinding((MaterialCardView) rootView, icon, reportPrimaryButton, subTitle, text, title);
                        }
                    }
                }
            }
        }
        // Example: if sub_title is absent, icon and the primary button are found, the third check
        // fails, and id still equals the sub_title id, so the message ends with id/sub_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
