/*
 * Binds the discount card layout, a MaterialCardView holding texts, a cut-line image, a favourite
 * button, a constraint Group for the validity row and two nested copies of the company
 * name-and-logo block. bind walks ten ids in a fixed order. For each nested block it first finds
 * the included root by id, then delegates to CompanyNameLogoBinding.bind, which checks that
 * block's own children. Any missing view, outer or nested, ends binding with a
 * NullPointerException naming it, so a half-built card is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.FavoriteButton;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class DiscountCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Same object as the root returned by getRoot(); bind fills it by casting rootView rather than
     * by an id lookup.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final CompanyNameLogoBinding companyLogo;

    @NonNull
    public final ImageView cutLine;

    @NonNull
    public final TextView description;

    @NonNull
    public final FavoriteButton favoriteButton;

    @NonNull
    public final TextView newLabel;

    @NonNull
    public final TextView termsAsterisk;

    @NonNull
    public final TextView title;

    /**
     * A second, independent CompanyNameLogoBinding over the subtree found under user_name_logo, so
     * its name and logo views are distinct from those in companyLogo.
     */
    @NonNull
    public final CompanyNameLogoBinding userLogo;

    /**
     * A ConstraintLayout Group, so changing its visibility affects every view it references. The
     * label and text below are bound separately so their content can be set.
     */
    @NonNull
    public final Group validToGroup;

    @NonNull
    public final TextView validToLabel;

    @NonNull
    public final TextView validToText;

    private DiscountCardBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView card, @NonNull CompanyNameLogoBinding companyLogo,
            @NonNull ImageView cutLine, @NonNull TextView description,
            @NonNull FavoriteButton favoriteButton, @NonNull TextView newLabel,
            @NonNull TextView termsAsterisk, @NonNull TextView title,
            @NonNull CompanyNameLogoBinding userLogo, @NonNull Group validToGroup,
            @NonNull TextView validToLabel, @NonNull TextView validToText) {
        this.rootView = rootView;
        this.card = card;
        this.companyLogo = companyLogo;
        this.cutLine = cutLine;
        this.description = description;
        this.favoriteButton = favoriteButton;
        this.newLabel = newLabel;
        this.termsAsterisk = termsAsterisk;
        this.title = title;
        this.userLogo = userLogo;
        this.validToGroup = validToGroup;
        this.validToLabel = validToLabel;
        this.validToText = validToText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscountCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. When
        // attachToParent is true, parent must be non-null, and bind then runs on the already
        // attached card.
        View root = inflater.inflate(R.layout.discount_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscountCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.company_name_logo;
            View companyNameLogo = ViewBindings.findChildViewById(rootView, id);
            if (companyNameLogo == null) {
                break missingId;
            }
            // If the included block lacks one of its own children, this nested bind throws its own
            // exception naming that child, and the outer lookups below never run.
            CompanyNameLogoBinding companyLogo = CompanyNameLogoBinding.bind(companyNameLogo);

            id = R.id.cut_line;
            ImageView cutLine = ViewBindings.findChildViewById(rootView, id);
            if (cutLine == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.favorite_button;
            FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.new_label;
            TextView newLabel = ViewBindings.findChildViewById(rootView, id);
            if (newLabel == null) {
                break missingId;
            }

            id = R.id.terms_asterisk;
            TextView termsAsterisk = ViewBindings.findChildViewById(rootView, id);
            if (termsAsterisk == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The card is the root itself, so it can fail only with a ClassCastException when the
            // root is not a MaterialCardView, not through the missing-id path.
            MaterialCardView card = (MaterialCardView) rootView;

            id = R.id.user_name_logo;
            View userNameLogo = ViewBindings.findChildViewById(rootView, id);
            if (userNameLogo == null) {
                break missingId;
            }
            CompanyNameLogoBinding userLogo = CompanyNameLogoBinding.bind(userNameLogo);

            id = R.id.valid_to;
            Group validToGroup = ViewBindings.findChildViewById(rootView, id);
            if (validToGroup == null) {
                break missingId;
            }

            id = R.id.valid_to_label;
            TextView validToLabel = ViewBindings.findChildViewById(rootView, id);
            if (validToLabel == null) {
                break missingId;
            }

            id = R.id.valid_to_text;
            TextView validToText = ViewBindings.findChildViewById(rootView, id);
            if (validToText == null) {
                break missingId;
            }

            return new DiscountCardBinding((MaterialCardView) rootView, card, companyLogo, cutLine,
                    description, favoriteButton, newLabel, termsAsterisk, title, userLogo,
                    validToGroup, validToLabel, validToText);
        }
        // id still holds the last id tried. For example, if description is present but
        // favorite_button is not, the message names favorite_button. A missing view inside a
        // nested block is reported by that block's bind, not here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
