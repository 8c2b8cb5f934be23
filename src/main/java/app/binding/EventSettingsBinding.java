/*
 * Binds the controls of an event settings form whose top view is a ConstraintLayout: a toggle
 * button, a capacity input, a notice view and its text, six switches, two Groups and three text
 * input layouts. There is no inflate method, so the caller passes an already inflated root to
 * bind. bind looks up fifteen ids in a fixed order, stops at the first one not found and throws
 * with its resource name, so only a complete set produces a binding. Several fields do not share
 * the name of the id they come from, so when the layout is edited the ids, not the field names,
 * must be checked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EventSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton advancedSettingsToggle;

    /**
     * Filled from the view with id input_max_capacity.
     */
    @NonNull
    public final TextInputEditText inputEventMaxCapacity;

    @NonNull
    public final NoticeView noticePrivacy;

    @NonNull
    public final TextView noticePrivacyText;

    /**
     * Filled from the view with id set_capacity.
     */
    @NonNull
    public final SwitchMaterial settingCanRequest;

    /**
     * Filled from the view with id set_deadline.
     */
    @NonNull
    public final SwitchMaterial settingRequestDeadline;

    /**
     * Filled from the view with id setting_calendar_only, while the view with id setting_silent
     * fills settingIsLocalOnly below.
     */
    @NonNull
    public final SwitchMaterial settingSilent;

    @NonNull
    public final SwitchMaterial settingCanRegister;

    @NonNull
    public final SwitchMaterial settingDisableReplies;

    /**
     * Filled from the view with id setting_silent.
     */
    @NonNull
    public final SwitchMaterial settingIsLocalOnly;

    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references, so the layout decides what a single call hides.
     */
    @NonNull
    public final Group settingsEvents;

    /**
     * Filled from the view with id settings_sign_up_events.
     */
    @NonNull
    public final Group signUpEventSettings;

    /**
     * Filled from the view with id textViewCapacity.
     */
    @NonNull
    public final TextInputLayout textViewEventCapacity;

    @NonNull
    public final TextInputLayout textViewEventDate;

    @NonNull
    public final TextInputLayout textViewEventTime;

    /**
     * Parameters are filled positionally by the call in bind. Six are SwitchMaterial and three are
     * TextInputLayout, so a reordering here that is not matched there would silently mix up
     * controls without any compile error.
     */
    private EventSettingsBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull MaterialButton advancedSettingsToggle,
                                 @NonNull TextInputEditText inputEventMaxCapacity,
                                 @NonNull NoticeView noticePrivacy, @NonNull TextView noticePrivacyText,
                                 @NonNull SwitchMaterial settingCanRequest,
                                 @NonNull SwitchMaterial settingRequestDeadline,
                                 @NonNull SwitchMaterial settingSilent,
                                 @NonNull SwitchMaterial settingCanRegister,
                                 @NonNull SwitchMaterial settingDisableReplies,
                                 @NonNull SwitchMaterial settingIsLocalOnly,
                                 @NonNull Group settingsEvents, @NonNull Group signUpEventSettings,
                                 @NonNull TextInputLayout textViewEventCapacity,
                                 @NonNull TextInputLayout textViewEventDate,
                                 @NonNull TextInputLayout textViewEventTime) {
        this.rootView = rootView;
        this.advancedSettingsToggle = advancedSettingsToggle;
        this.inputEventMaxCapacity = inputEventMaxCapacity;
        this.noticePrivacy = noticePrivacy;
        this.noticePrivacyText = noticePrivacyText;
        this.settingCanRequest = settingCanRequest;
        this.settingRequestDeadline = settingRequestDeadline;
        this.settingSilent = settingSilent;
        this.settingCanRegister = settingCanRegister;
        this.settingDisableReplies = settingDisableReplies;
        this.settingIsLocalOnly = settingIsLocalOnly;
        this.settingsEvents = settingsEvents;
        this.signUpEventSettings = signUpEventSettings;
        this.textViewEventCapacity = textViewEventCapacity;
        this.textViewEventDate = textViewEventDate;
        this.textViewEventTime = textViewEventTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so break leaves the block holding the id that was just
        // missing. For a layout that lacks setting_can_register, the seven earlier lookups succeed
        // and the error names setting_can_register.
        missingId: {
            id = R.id.advanced_settings_toggle;
            MaterialButton advancedSettingsToggle = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsToggle == null) {
                break missingId;
            }

            id = R.id.input_max_capacity;
            TextInputEditText inputEventMaxCapacity = ViewBindings.findChildViewById(rootView, id);
            if (inputEventMaxCapacity == null) {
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

            id = R.id.set_capacity;
            SwitchMaterial settingCanRequest = ViewBindings.findChildViewById(rootView, id);
            if (settingCanRequest == null) {
                break missingId;
            }

            id = R.id.set_deadline;
            SwitchMaterial settingRequestDeadline = ViewBindings.findChildViewById(rootView, id);
            if (settingRequestDeadline == null) {
                break missingId;
            }

            id = R.id.setting_calendar_only;
            SwitchMaterial settingSilent = ViewBindings.findChildViewById(rootView, id);
            if (settingSilent == null) {
                break missingId;
            }

            id = R.id.setting_can_register;
            SwitchMaterial settingCanRegister = ViewBindings.findChildViewById(rootView, id);
            if (settingCanRegister == null) {
                break missingId;
            }

            id = R.id.setting_disable_replies;
            SwitchMaterial settingDisableReplies = ViewBindings.findChildViewById(rootView, id);
            if (settingDisableReplies == null) {
                break missingId;
            }

            id = R.id.setting_silent;
            SwitchMaterial settingIsLocalOnly = ViewBindings.findChildViewById(rootView, id);
            if (settingIsLocalOnly == null) {
                break missingId;
            }

            id = R.id.settings_events;
            Group settingsEvents = ViewBindings.findChildViewById(rootView, id);
            if (settingsEvents == null) {
                break missingId;
            }

            id = R.id.settings_sign_up_events;
            Group signUpEventSettings = ViewBindings.findChildViewById(rootView, id);
            if (signUpEventSettings == null) {
                break missingId;
            }

            id = R.id.textViewCapacity;
            TextInputLayout textViewEventCapacity = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventCapacity == null) {
                break missingId;
            }

            id = R.id.textViewEventDate;
            TextInputLayout textViewEventDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventDate == null) {
                break missingId;
            }

            id = R.id.textViewEventTime;
            TextInputLayout textViewEventTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventTime == null) {
                break missingId;
            }

            // The root cast runs only after all fifteen lookups succeed, so a root of the wrong
            // type fails with ClassCastException only when every child exists.
            return new EventSettingsBinding((ConstraintLayout) rootView, advancedSettingsToggle,
                    inputEventMaxCapacity, noticePrivacy, noticePrivacyText, settingCanRequest,
                    settingRequestDeadline, settingSilent, settingCanRegister, settingDisableReplies,
                    settingIsLocalOnly, settingsEvents, signUpEventSettings, textViewEventCapacity,
                    textViewEventDate, textViewEventTime);
        }
        // The resource name, ending for example in id/textViewEventTime, makes the missing view
        // identifiable from the exception text alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
