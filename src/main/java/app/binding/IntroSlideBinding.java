/*
 * Binds an intro slide screen whose ConstraintLayout root holds a nested app bar, a next-slide
 * button, two guidelines, an image, and a title and subtitle. bind finds the app bar container
 * first and delegates its children to AppBarBinding.bind. It then looks up the remaining six views
 * in a fixed order and returns only when all are present. No inflate method is offered, so the
 * slide must be inflated elsewhere and passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

public final class IntroSlideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built from the view found under the appbar id; its inner views are resolved
     * by AppBarBinding.bind, not by this class.
     */
    @NonNull
    public final AppBarBinding appbar;

    @NonNull
    public final MaterialButton buttonIntroNextSlide;

    /**
     * Guidelines are bound as required views too, so removing either from the layout makes bind
     * throw even though guidelines draw nothing.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final ImageView imageOpenDoor;

    @NonNull
    public final TextView textSubtitleOpenDoor;

    @NonNull
    public final TextView textTitleOpenDoor;

    private IntroSlideBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding appbar,
            @NonNull MaterialButton buttonIntroNextSlide, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull ImageView imageOpenDoor,
            @NonNull TextView textSubtitleOpenDoor, @NonNull TextView textTitleOpenDoor) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonIntroNextSlide = buttonIntroNextSlide;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.imageOpenDoor = imageOpenDoor;
        this.textSubtitleOpenDoor = textSubtitleOpenDoor;
        this.textTitleOpenDoor = textTitleOpenDoor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroSlideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            // A failure inside the nested bind propagates unchanged, so the lookups of the button,
            // guidelines, image and texts below are skipped.
            AppBarBinding appbarBinding = AppBarBinding.bind(appbar);

            id = R.id.button_intro_next_slide;
            MaterialButton buttonIntroNextSlide = ViewBindings.findChildViewById(rootView, id);
            if (buttonIntroNextSlide == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.image_open_door;
            ImageView imageOpenDoor = ViewBindings.findChildViewById(rootView, id);
            if (imageOpenDoor == null) {
                break missingId;
            }

            id = R.id.text_subtitle_open_door;
            TextView textSubtitleOpenDoor = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitleOpenDoor == null) {
                break missingId;
            }

            id = R.id.text_title_open_door;
            TextView textTitleOpenDoor = ViewBindings.findChildViewById(rootView, id);
            if (textTitleOpenDoor == null) {
                break missingId;
            }

            return new IntroSlideBinding((ConstraintLayout) rootView, appbarBinding,
                    buttonIntroNextSlide, guidelineEnd, guidelineStart, imageOpenDoor,
                    textSubtitleOpenDoor, textTitleOpenDoor);
        }
        // Because id is reassigned before every lookup, the message names the first view of this
        // layout that is missing, in the order appbar, button, guideline end, guideline start,
        // image, subtitle, title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
