/*
 * Binds the fifteen child views of a card whose top view is a CardView: button image views, text
 * views and the LinearLayouts named as their wrappers. There is no inflate method, so the caller
 * must already have inflated the card and must pass its root to bind. bind checks ids in the order
 * of its statements and throws on the first one not found below the root, naming that id. A holder
 * is built only when every lookup succeeds, so a caller never gets a partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ContactCardBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; it is the same view that was passed to bind, cast
     * to CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnFacebook;

    @NonNull
    public final ImageView btnInstagram;

    @NonNull
    public final ImageView btnLinkedin;

    @NonNull
    public final ImageView btnTwitter;

    @NonNull
    public final TextView contactMailText;

    @NonNull
    public final LinearLayout contactMailWrapper;

    @NonNull
    public final TextView contactPhoneText;

    @NonNull
    public final LinearLayout contactPhoneWrapper;

    @NonNull
    public final TextView contactRemark;

    @NonNull
    public final TextView contactWebText;

    @NonNull
    public final LinearLayout contactWebWrapper;

    /**
     * imageView2, imageView3 and imageView4 carry the names of the ids they are looked up by.
     */
    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final LinearLayout socialMediaWrapper;

    /**
     * Parameters are filled positionally by the call in bind. Many share a type, for example the
     * four btn image views and the three wrapper LinearLayouts, so changing the order here without
     * changing that call would silently swap views with no compile error.
     */
    private ContactCardBinding(@NonNull CardView rootView, @NonNull ImageView btnFacebook,
                               @NonNull ImageView btnInstagram,
                               @NonNull ImageView btnLinkedin, @NonNull ImageView btnTwitter,
                               @NonNull TextView contactMailText,
                               @NonNull LinearLayout contactMailWrapper,
                               @NonNull TextView contactPhoneText,
                               @NonNull LinearLayout contactPhoneWrapper,
                               @NonNull TextView contactRemark, @NonNull TextView contactWebText,
                               @NonNull LinearLayout contactWebWrapper,
                               @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                               @NonNull ImageView imageView4,
                               @NonNull LinearLayout socialMediaWrapper) {
        this.rootView = rootView;
        this.btnFacebook = btnFacebook;
        this.btnInstagram = btnInstagram;
        this.btnLinkedin = btnLinkedin;
        this.btnTwitter = btnTwitter;
        this.contactMailText = contactMailText;
        this.contactMailWrapper = contactMailWrapper;
        this.contactPhoneText = contactPhoneText;
        this.contactPhoneWrapper = contactPhoneWrapper;
        this.contactRemark = contactRemark;
        this.contactWebText = contactWebText;
        this.contactWebWrapper = contactWebWrapper;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.socialMediaWrapper = socialMediaWrapper;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactCardBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when break leaves the block it holds the id that
        // failed. With btn_facebook present and btn_instagram absent, the error names
        // btn_instagram and none of the later ids are searched.
        missingId: {
            id = R.id.btn_facebook;
            ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.btn_instagram;
            ImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
            if (btnInstagram == null) {
                break missingId;
            }

            id = R.id.btn_linkedin;
            ImageView btnLinkedin = ViewBindings.findChildViewById(rootView, id);
            if (btnLinkedin == null) {
                break missingId;
            }

            id = R.id.btn_twitter;
            ImageView btnTwitter = ViewBindings.findChildViewById(rootView, id);
            if (btnTwitter == null) {
                break missingId;
            }

            id = R.id.contact_mail_text;
            TextView contactMailText = ViewBindings.findChildViewById(rootView, id);
            if (contactMailText == null) {
                break missingId;
            }

            id = R.id.contact_mail_wrapper;
            LinearLayout contactMailWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contactMailWrapper == null) {
                break missingId;
            }

            id = R.id.contact_phone_text;
            TextView contactPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneText == null) {
                break missingId;
            }

            id = R.id.contact_phone_wrapper;
            LinearLayout contactPhoneWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneWrapper == null) {
                break missingId;
            }

            id = R.id.contact_remark;
            TextView contactRemark = ViewBindings.findChildViewById(rootView, id);
            if (contactRemark == null) {
                break missingId;
            }

            id = R.id.contact_web_text;
            TextView contactWebText = ViewBindings.findChildViewById(rootView, id);
            if (contactWebText == null) {
                break missingId;
            }

            id = R.id.contact_web_wrapper;
            LinearLayout contactWebWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contactWebWrapper == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // This is the last check, so reaching the constructor means all fifteen lookups
            // returned non-null.
            id = R.id.social_media_wrapper;
            LinearLayout socialMediaWrapper = ViewBindings.findChildViewById(rootView, id);
            if (socialMediaWrapper == null) {
                break missingId;
            }

            // The root cast runs only after all lookups succeed, so a root of the wrong type that
            // also lacks a child reports the missing child rather than a cast failure.
            return new ContactCardBinding((CardView) rootView, btnFacebook, btnInstagram,
                    btnLinkedin, btnTwitter, contactMailText, contactMailWrapper, contactPhoneText,
                    contactPhoneWrapper, contactRemark, contactWebText, contactWebWrapper,
                    imageView2, imageView3, imageView4, socialMediaWrapper);
        }
        // Turns the failed numeric id into its resource name so the exception text can be read,
        // for example ending in id/contact_web_text when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
