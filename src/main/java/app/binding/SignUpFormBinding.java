/*
 * Binds a CoordinatorLayout screen that contains a nested form app bar and a
 * MultiStepFormLayoutV2. Callers pass an inflated root to bind. bind finds the appbar and wraps it
 * with FormAppBarBinding.bind, then finds signup_form, and throws with the name of the first
 * missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.ui.form.v2.MultiStepFormLayoutV2;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class SignUpFormBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FormAppBarBinding appbar;

    /**
     * Same object as rootView, made public because rootView is private.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final MultiStepFormLayoutV2 signupForm;

    private SignUpFormBinding(@NonNull CoordinatorLayout rootView,
                              @NonNull FormAppBarBinding appbar,
                              @NonNull CoordinatorLayout coordinatorLayout,
                              @NonNull MultiStepFormLayoutV2 signupForm) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.coordinatorLayout = coordinatorLayout;
        this.signupForm = signupForm;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignUpFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            FormAppBarBinding binding_appbar = FormAppBarBinding.bind(appbar);

            // The cast happens between the two lookups. A root that is not a CoordinatorLayout but
            // has a valid appbar therefore fails with ClassCastException before signup_form is
            // searched.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.signup_form;
            MultiStepFormLayoutV2 signupForm = ViewBindings.findChildViewById(rootView, id);
            if (signupForm == null) {
                break missingId;
            }

            return new SignUpFormBinding((CoordinatorLayout) rootView, binding_appbar, coordinatorLayout,
                    signupForm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
