/*
 * Binds the issue writing form, a LinearLayout root holding two text input layouts, three location
 * buttons, a button toggle group, a location wrapper, a map frame with a change-pin text, a
 * privacy notice and its text, a summary line and a photo upload frame. bind resolves these
 * thirteen children in a fixed order and builds the binding only after every lookup succeeds. The
 * first missing id ends the attempt with an exception naming it. The fields are declared in a
 * different order from the constructor parameters, so they are matched by name. Only bind with an
 * already inflated view is offered.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.IssueWriteSummaryLine;
import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

public final class IssueWriteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The text input layout found under issue_content; messageWhereLayout, assigned first in the
     * constructor, is the one under editTextMessageWhere.
     */
    @NonNull
    public final TextInputLayout contentLayout;

    @NonNull
    public final MaterialButton companyButton;

    @NonNull
    public final MaterialButton gpsButton;

    @NonNull
    public final MaterialButton locationRadioOther;

    /**
     * bind checks this group and the three location buttons as separate required views, so each
     * must carry its own id in the layout.
     */
    @NonNull
    public final MaterialButtonToggleGroup locationToggle;

    @NonNull
    public final LinearLayout locationWrapper;

    @NonNull
    public final FrameLayout mapFrame;

    @NonNull
    public final NoticeView noticePrivacy;

    @NonNull
    public final TextView noticePrivacyText;

    @NonNull
    public final IssueWriteSummaryLine summaryLine;

    @NonNull
    public final TextInputLayout messageWhereLayout;

    @NonNull
    public final TextView tvChangeMapPin;

    @NonNull
    public final FrameLayout uploadPhotoFrameLayout;

    /**
     * The parameter list starts with messageWhereLayout, which differs from the field order, so
     * any caller of this private constructor must follow the parameter list, as bind does.
     */
    private IssueWriteBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout messageWhereLayout,
            @NonNull TextInputLayout contentLayout, @NonNull MaterialButton companyButton,
            @NonNull MaterialButton gpsButton, @NonNull MaterialButton locationRadioOther,
            @NonNull MaterialButtonToggleGroup locationToggle, @NonNull LinearLayout locationWrapper,
            @NonNull FrameLayout mapFrame, @NonNull NoticeView noticePrivacy,
            @NonNull TextView noticePrivacyText, @NonNull IssueWriteSummaryLine summaryLine,
            @NonNull TextView tvChangeMapPin, @NonNull FrameLayout uploadPhotoFrameLayout) {
        this.rootView = rootView;
        this.messageWhereLayout = messageWhereLayout;
        this.contentLayout = contentLayout;
        this.companyButton = companyButton;
        this.gpsButton = gpsButton;
        this.locationRadioOther = locationRadioOther;
        this.locationToggle = locationToggle;
        this.locationWrapper = locationWrapper;
        this.mapFrame = mapFrame;
        this.noticePrivacy = noticePrivacy;
        this.noticePrivacyText = noticePrivacyText;
        this.summaryLine = summaryLine;
        this.tvChangeMapPin = tvChangeMapPin;
        this.uploadPhotoFrameLayout = uploadPhotoFrameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IssueWriteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first check is the where field. If it is absent, the other twelve lookups are
            // skipped and the message names editTextMessageWhere.
            id = R.id.editTextMessageWhere;
            TextInputLayout messageWhereLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageWhereLayout == null) {
                break missingId;
            }

            id = R.id.issue_content;
            TextInputLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.issue_location_radio_company;
            MaterialButton companyButton = ViewBindings.findChildViewById(rootView, id);
            if (companyButton == null) {
                break missingId;
            }

            id = R.id.issue_location_radio_gps;
            MaterialButton gpsButton = ViewBindings.findChildViewById(rootView, id);
            if (gpsButton == null) {
                break missingId;
            }

            id = R.id.issue_location_radio_other;
            MaterialButton locationRadioOther = ViewBindings.findChildViewById(rootView, id);
            if (locationRadioOther == null) {
                break missingId;
            }

            id = R.id.issue_location_select;
            // Found by id like the buttons above; bind does not check whether the buttons sit
            // inside this group.
            MaterialButtonToggleGroup locationToggle = ViewBindings.findChildViewById(rootView, id);
            if (locationToggle == null) {
                break missingId;
            }

            id = R.id.location_wrapper;
            LinearLayout locationWrapper = ViewBindings.findChildViewById(rootView, id);
            if (locationWrapper == null) {
                break missingId;
            }

            id = R.id.map_frame;
            FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
            if (mapFrame == null) {
                break missingId;
            }

            id = R.id.notice_privacy;
            NoticeView noticePrivacy = ViewBindings.findChildViewById(rootView, id);
            if (noticePrivacy == null) {
                break missingId;
            }

            id = R.id.notice_privacy_text;
            TextView noticePrivacyText = ViewBindings.findChildViewById(rootView, id);
            if (noticePrivacyText == null) {
                break missingId;
            }

            id = R.id.summary_line;
            IssueWriteSummaryLine summaryLine = ViewBindings.findChildViewById(rootView, id);
            if (summaryLine == null) {
                break missingId;
            }

            id = R.id.tv_change_map_pin;
            TextView tvChangeMapPin = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeMapPin == null) {
                break missingId;
            }

            id = R.id.upload_photo_frame_layout;
            FrameLayout uploadPhotoFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (uploadPhotoFrameLayout == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null. The cast of rootView
            // throws ClassCastException if the root is not a LinearLayout.
            return new IssueWriteBinding((LinearLayout) rootView, messageWhereLayout, contentLayout,
                    companyButton, gpsButton, locationRadioOther, locationToggle, locationWrapper,
                    mapFrame, noticePrivacy, noticePrivacyText, summaryLine, tvChangeMapPin,
                    uploadPhotoFrameLayout);
        }
        // Only the first missing view is reported. A layout missing both map_frame and
        // summary_line yields a message naming map_frame alone, and once that is added, the next
        // bind reports summary_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
