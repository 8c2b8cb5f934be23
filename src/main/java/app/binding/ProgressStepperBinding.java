/*
 * Binds a step progress header: a ConstraintLayout root with a linear progress indicator, a step
 * counter text and a step name text. inflate creates the layout with parent supplying only layout
 * params, optionally attaches it, then calls bind. bind finds the indicator, counter and name in
 * that order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressStepperBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Required like the texts, so a layout without progress_bar makes bind fail before the counter
     * and name are checked.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final TextView stepCounter;

    @NonNull
    public final TextView stepName;

    private ProgressStepperBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearProgressIndicator progressBar, @NonNull TextView stepCounter,
            @NonNull TextView stepName) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.stepCounter = stepCounter;
        this.stepName = stepName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressStepperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_stepper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressStepperBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.step_counter;
            TextView stepCounter = ViewBindings.findChildViewById(rootView, id);
            if (stepCounter == null) {
                break missingId;
            }

            id = R.id.step_name;
            TextView stepName = ViewBindings.findChildViewById(rootView, id);
            if (stepName == null) {
                break missingId;
            }

            // Reached only with all three views found. The root is cast to ConstraintLayout, which
            // throws ClassCastException for any other root type.
            return new ProgressStepperBinding((ConstraintLayout) rootView, progressBar, stepCounter,
                    stepName);
        }
        // For example, if step_counter is absent, the indicator lookup succeeds, id then becomes
        // step_counter, the null check breaks out, and the message names step_counter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
