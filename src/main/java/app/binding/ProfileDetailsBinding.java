/*
 * Binds a profile details block rooted at a LinearLayout, in which address, birthdate, gender and
 * remarks each have a value TextView and a separate LinearLayout row. bind resolves the eight ids
 * in a fixed order and throws as soon as one is absent. When all are found, the private
 * constructor stores them in public final fields for callers to fill or show.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ProfileDetailsBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final TextView detailAddress;

    public final LinearLayout detailAddressRow;

    public final TextView detailBirthdate;

    public final LinearLayout detailBirthdateRow;

    public final TextView detailGender;

    public final LinearLayout detailGenderRow;

    public final TextView detailRemarks;

    public final LinearLayout detailRemarksRow;

    /**
     * Private, so the only caller is bind, which calls it only after all eight lookups returned
     * non-null views.
     */
    private ProfileDetailsBinding(LinearLayout rootLayout, TextView detailAddress,
            LinearLayout detailAddressRow, TextView detailBirthdate,
            LinearLayout detailBirthdateRow, TextView detailGender, LinearLayout detailGenderRow,
            TextView detailRemarks, LinearLayout detailRemarksRow) {
        this.rootLayout = rootLayout;
        this.detailAddress = detailAddress;
        this.detailAddressRow = detailAddressRow;
        this.detailBirthdate = detailBirthdate;
        this.detailBirthdateRow = detailBirthdateRow;
        this.detailGender = detailGender;
        this.detailGenderRow = detailGenderRow;
        this.detailRemarks = detailRemarks;
        this.detailRemarksRow = detailRemarksRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view passed to bind, cast to LinearLayout.
        return rootLayout;
    }

    @NonNull
    public static ProfileDetailsBinding bind(@NonNull View rootView) {
        // Kept outside the nested checks so that after a failed lookup it still names the view
        // that was missing.
        int id;
        id = R.id.detail_address;
        // The generic lookup casts to TextView at this assignment, so a view of another class
        // under this id throws ClassCastException.
        TextView detailAddress = ViewBindings.findChildViewById(rootView, id);
        if (detailAddress != null) {
            id = R.id.detail_address_row;
            LinearLayout detailAddressRow = ViewBindings.findChildViewById(rootView, id);
            if (detailAddressRow != null) {
                id = R.id.detail_birthdate;
                TextView detailBirthdate = ViewBindings.findChildViewById(rootView, id);
                if (detailBirthdate != null) {
                    id = R.id.detail_birthdate_row;
                    LinearLayout detailBirthdateRow = ViewBindings.findChildViewById(rootView, id);
                    if (detailBirthdateRow != null) {
                        id = R.id.detail_gender;
                        TextView detailGender = ViewBindings.findChildViewById(rootView, id);
                        if (detailGender != null) {
                            id = R.id.detail_gender_row;
                            LinearLayout detailGenderRow = ViewBindings.findChildViewById(rootView, id);
                            if (detailGenderRow != null) {
                                id = R.id.detail_remarks;
                                TextView detailRemarks = ViewBindings.findChildViewById(rootView, id);
                                if (detailRemarks != null) {
                                    id = R.id.detail_remarks_row;
                                    LinearLayout detailRemarksRow = ViewBindings.findChildViewById(rootView, id);
                                    if (detailRemarksRow != null) {
                                        // The root is cast, not looked up; a root of any other
                                        // class throws ClassCastException here, and only after all
                                        // eight children were found.
                                        return new ProfileDetailsBinding((LinearLayout) rootView, detailAddress, detailAddressRow, detailBirthdate, detailBirthdateRow, detailGender, detailGenderRow, detailRemarks, detailRemarksRow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if detail_gender_row is absent, the address, birthdate and gender views pass,
        // the sixth check fails, and id still equals R.id.detail_gender_row, so the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
