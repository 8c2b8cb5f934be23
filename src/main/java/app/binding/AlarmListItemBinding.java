/*
 * Holds typed references to the views of one list row whose top view is a RelativeLayout. inflate
 * builds the row from the alarm_list_content layout and binds it, and bind can also take a row
 * view that already exists. bind looks up six child views by id in a fixed order and throws on the
 * first one that is absent, so a binding is only ever built complete. The root is stored twice, as
 * the private root and as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AlarmListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView chatName;

    @NonNull
    public final ImageView closedFlag;

    @NonNull
    public final ImageView companyLogo;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final View newMessagesFlag;

    @NonNull
    public final TextView subtitle;

    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout container;

    private AlarmListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView chatName,
                                 @NonNull ImageView closedFlag,
                                 @NonNull ImageView companyLogo,
                                 @NonNull LinearLayout linearLayout,
                                 @NonNull View newMessagesFlag, @NonNull TextView subtitle,
                                 @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.chatName = chatName;
        this.closedFlag = closedFlag;
        this.companyLogo = companyLogo;
        this.linearLayout = linearLayout;
        this.newMessagesFlag = newMessagesFlag;
        this.subtitle = subtitle;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps root as the layout's own top view, which bind needs, while
        // the parent still supplies layout parameters. With attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.alarm_list_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the id just tried, so the message
        // below names the first missing view in the order chat_name, closedFlag, company_logo,
        // linearLayout1, newMessagesFlag, subtitle.
        missingId: {
            id = R.id.chat_name;
            TextView chatName = ViewBindings.findChildViewById(rootView, id);
            if (chatName == null) {
                break missingId;
            }

            id = R.id.closedFlag;
            ImageView closedFlag = ViewBindings.findChildViewById(rootView, id);
            if (closedFlag == null) {
                break missingId;
            }

            id = R.id.company_logo;
            ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
            if (companyLogo == null) {
                break missingId;
            }

            id = R.id.linearLayout1;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.newMessagesFlag;
            View newMessagesFlag = ViewBindings.findChildViewById(rootView, id);
            if (newMessagesFlag == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Throws ClassCastException if bind was given a view that is not a RelativeLayout, but
            // only after all six children were found.
            RelativeLayout container = (RelativeLayout) rootView;

            return new AlarmListItemBinding(container, chatName, closedFlag,
                    companyLogo, linearLayout, newMessagesFlag, subtitle, container);
        }
        // getResourceName gives the full package:id/name form, so a missing subtitle yields a
        // message ending in id/subtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
