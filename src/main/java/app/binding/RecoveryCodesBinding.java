/*
 * Binds a recovery codes screen rooted at a LinearLayout: an included app bar, two text columns
 * inside a wrapper, copy and submit buttons, a progress indicator, a notice box, explanatory
 * texts, an icon, two guidelines and a constraint group. bind checks seventeen ids in a fixed
 * order and throws on the first one absent. The app bar is the only entry not stored as a plain
 * view. Its view is found first and wrapped by FormAppBarBinding.bind before the other lookups
 * run. Every found object goes to the private constructor and becomes a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class RecoveryCodesBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as the same view that bind received.
     */
    private final LinearLayout rootLayout;

    /**
     * A nested binding object rather than a view, built from the view found under R.id.appbar; its
     * own views are reached through its fields.
     */
    public final FormAppBarBinding appBar;

    public final TextView codesColumnLeft;

    public final TextView codesColumnRight;

    public final LinearLayout codesWrapper;

    public final MaterialButton copyCodesButton;

    public final ImageView icon;

    /**
     * Guideline is a ConstraintLayout helper found by id like any view, so a layout without it
     * fails binding even though it draws nothing.
     */
    public final Guideline leftPadding;

    public final ConstraintLayout linearLayout;

    public final LinearProgressIndicator progressBar;

    public final NoticeView recoveryBox;

    /**
     * A ConstraintLayout Group applies its own visibility to the views it references, so one call
     * on this field shows or hides that set together.
     */
    public final Group recoveryCodesGroup;

    public final TextView recoveryExplain;

    public final TextView recoveryLabel;

    public final Guideline rightPadding;

    public final MaterialButton submitButton;

    public final TextView textExplain;

    public final TextView title;

    /**
     * Private, so every instance comes from bind after all seventeen lookups succeeded; no field
     * is null.
     */
    private RecoveryCodesBinding(LinearLayout rootLayout, FormAppBarBinding appBar,
            TextView codesColumnLeft, TextView codesColumnRight, LinearLayout codesWrapper,
            MaterialButton copyCodesButton, ImageView icon, Guideline leftPadding,
            ConstraintLayout linearLayout, LinearProgressIndicator progressBar,
            NoticeView recoveryBox, Group recoveryCodesGroup, TextView recoveryExplain,
            TextView recoveryLabel, Guideline rightPadding, MaterialButton submitButton,
            TextView textExplain, TextView title) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.codesColumnLeft = codesColumnLeft;
        this.codesColumnRight = codesColumnRight;
        this.codesWrapper = codesWrapper;
        this.copyCodesButton = copyCodesButton;
        this.icon = icon;
        this.leftPadding = leftPadding;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.recoveryBox = recoveryBox;
        this.recoveryCodesGroup = recoveryCodesGroup;
        this.recoveryExplain = recoveryExplain;
        this.recoveryLabel = recoveryLabel;
        this.rightPadding = rightPadding;
        this.submitButton = submitButton;
        this.textExplain = textExplain;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecoveryCodesBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup and declared outside the nesting so that on failure it
        // holds the id that was not found.
        int id;
        id = R.id.appbar;
        // Looked up as a plain View because only the nested binding built from it needs typed
        // access.
        View appbar = ViewBindings.findChildViewById(rootView, id);
        if (appbar != null) {
            // Runs before any other id is checked, so any exception from the nested bind leaves
            // this method before the remaining ids are checked.
            FormAppBarBinding binding_appBar = FormAppBarBinding.bind(appbar);
            id = R.id.codes_column_left;
            // The generic lookup casts at this assignment; a view of another class under this id
            // throws ClassCastException instead of the missing-view error.
            TextView codesColumnLeft = ViewBindings.findChildViewById(rootView, id);
            if (codesColumnLeft != null) {
                id = R.id.codes_column_right;
                TextView codesColumnRight = ViewBindings.findChildViewById(rootView, id);
                if (codesColumnRight != null) {
                    id = R.id.codes_wrapper;
                    LinearLayout codesWrapper = ViewBindings.findChildViewById(rootView, id);
                    if (codesWrapper != null) {
                        id = R.id.copy_codes_button;
                        MaterialButton copyCodesButton = ViewBindings.findChildViewById(rootView, id);
                        if (copyCodesButton != null) {
                            id = R.id.icon;
                            ImageView icon = ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = R.id.left_padding;
                                Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
                                if (leftPadding != null) {
                                    id = R.id.linearLayout;
                                    // Typed as ConstraintLayout to match the view class; a view of
                                    // another class under this id fails the cast at this
                                    // assignment.
                                    ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (linearLayout != null) {
                                        id = R.id.progress_bar;
                                        LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = R.id.recovery_box;
                                            NoticeView recoveryBox = ViewBindings.findChildViewById(rootView, id);
                                            if (recoveryBox != null) {
                                                id = R.id.recovery_codes_group;
                                                // Found by id like the other children; a missing
                                                // group stops binding just as a missing visible view
                                                // would.
                                                Group recoveryCodesGroup = ViewBindings.findChildViewById(rootView, id);
                                                if (recoveryCodesGroup != null) {
                                                    id = R.id.recovery_explain;
                                                    TextView recoveryExplain = ViewBindings.findChildViewById(rootView, id);
                                                    if (recoveryExplain != null) {
                                                        id = R.id.recovery_label;
                                                        TextView recoveryLabel = ViewBindings.findChildViewById(rootView, id);
                                                        if (recoveryLabel != null) {
                                                            id = R.id.right_padding;
                                                            Guideline rightPadding = ViewBindings.findChildViewById(rootView, id);
                                                            if (rightPadding != null) {
                                                                id = R.id.submit_button;
                                                                MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (submitButton != null) {
                                                                    id = R.id.text_explain;
                                                                    TextView textExplain = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textExplain != null) {
                                                                        id = R.id.title;
                                                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                                                        if (title != null) {
                                                                            // All seventeen entries were found; rootView is cast
                                                                            // to LinearLayout, so a root of another class throws
                                                                            // ClassCastException here.
                                                                            return new RecoveryCodesBinding((LinearLayout) rootView, binding_appBar, codesColumnLeft, codesColumnRight, codesWrapper, copyCodesButton, icon, leftPadding, linearLayout, progressBar, recoveryBox, recoveryCodesGroup, recoveryExplain, recoveryLabel, rightPadding, submitButton, textExplain, title);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if copy_codes_button is absent, the app bar, both columns and the wrapper pass,
        // the fifth check fails, and id still equals R.id.copy_codes_button, so the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
