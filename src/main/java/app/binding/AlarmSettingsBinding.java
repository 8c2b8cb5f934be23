/*
 * Wraps an already inflated alarm settings layout whose root is a LinearLayout. It resolves three
 * required child views once, so callers read them as fields instead of repeating lookups. bind is
 * the only way to build an instance. It looks up each child by id in a fixed order, and the first
 * one absent ends the search with an exception naming that id. There is no inflate method, so the
 * caller must inflate the layout itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.alarm.AlarmButtonView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class AlarmSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmButtonView alarmButtonView;

    @NonNull
    public final TextView cancelHint;

    @NonNull
    public final SwitchMaterial testSwitch;

    private AlarmSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull AlarmButtonView alarmButtonView, @NonNull TextView cancelHint,
            @NonNull SwitchMaterial testSwitch) {
        this.rootView = rootView;
        this.alarmButtonView = alarmButtonView;
        this.cancelHint = cancelHint;
        this.testSwitch = testSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error code below while
        // id still holds the id that failed. Reaching the return means all three views were found.
        missingId: {
            id = R.id.alarm_button_view;
            AlarmButtonView alarmButtonView = ViewBindings.findChildViewById(rootView, id);
            if (alarmButtonView == null) {
                break missingId;
            }

            id = R.id.cancelHint;
            TextView cancelHint = ViewBindings.findChildViewById(rootView, id);
            if (cancelHint == null) {
                break missingId;
            }

            id = R.id.testSwitch;
            SwitchMaterial testSwitch = ViewBindings.findChildViewById(rootView, id);
            if (testSwitch == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a LinearLayout.
            return new AlarmSettingsBinding((LinearLayout) rootView, alarmButtonView, cancelHint,
                    testSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
