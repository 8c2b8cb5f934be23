/*
 * Holds typed references to the explanation text, icon and title of a card whose root is a
 * MaterialCardView. bind resolves the three children in the order explain, icon, title and passes
 * them, with the cast root, to the private constructor. A missing child stops the search and
 * becomes an exception. Only bind is offered, so the caller must inflate the card layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class CoffeeCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView coffeeExplain;

    @NonNull
    public final ImageView coffeeIcon;

    @NonNull
    public final TextView coffeeTitle;

    private CoffeeCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView coffeeExplain,
            @NonNull ImageView coffeeIcon, @NonNull TextView coffeeTitle) {
        this.rootView = rootView;
        this.coffeeExplain = coffeeExplain;
        this.coffeeIcon = coffeeIcon;
        this.coffeeTitle = coffeeTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CoffeeCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.coffee_explain;
            TextView coffeeExplain = ViewBindings.findChildViewById(rootView, id);
            if (coffeeExplain == null) {
                break missingId;
            }

            id = R.id.coffee_icon;
            ImageView coffeeIcon = ViewBindings.findChildViewById(rootView, id);
            if (coffeeIcon == null) {
                break missingId;
            }

            id = R.id.coffee_title;
            TextView coffeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (coffeeTitle == null) {
                break missingId;
            }

            return new CoffeeCardBinding((MaterialCardView) rootView, coffeeExplain, coffeeIcon,
                    coffeeTitle);
        }
        // getResourceName turns the numeric id of the first missing view into its full name. For
        // example, a missing icon yields a message ending in id/coffee_icon. An id unknown to the
        // resources would make getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
