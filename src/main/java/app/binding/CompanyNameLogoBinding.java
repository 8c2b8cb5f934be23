/*
 * Binds a small logo-and-name block with a ConstraintLayout root, and can also inflate that layout
 * itself. inflate creates the view, optionally attaches it to the parent, then hands it to bind.
 * bind finds the logo image and the two text views and fails on the first one absent. The same
 * block is bound inside other layouts, such as twice on the discount card, and each occurrence
 * gets its own instance.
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

public final class CompanyNameLogoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind sets it to the root itself, so container and getRoot() return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView companyLogo;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView subTitle;

    private CompanyNameLogoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView companyLogo, @NonNull ConstraintLayout container,
            @NonNull TextView name, @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.companyLogo = companyLogo;
        this.container = container;
        this.name = name;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompanyNameLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. Attaching happens on the next line only when asked, and then
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.company_name_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompanyNameLogoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.company_logo;
            ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
            if (companyLogo == null) {
                break missingId;
            }

            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            return new CompanyNameLogoBinding((ConstraintLayout) rootView, companyLogo, container,
                    name, subTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
