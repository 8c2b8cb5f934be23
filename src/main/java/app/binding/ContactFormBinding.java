/*
 * Binds the contact form screen. bind walks twenty child IDs under a ConstraintLayout root: the
 * app bar, two list headers with their recycler views, five text-input wrapper and edit-text
 * pairs, two privacy switches, a progress bar, the scroll view and the photo-upload frame. The app
 * bar is wrapped in its own AppBarBinding, so the fields mix plain views with one nested binding.
 * The first ID not found stops the walk and raises a NullPointerException naming it. Only when all
 * are found is the root cast and the holder built.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ContactFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A nested binding built by AppBarBinding.bind on the view found under R.id.appbar, not the raw
   * view itself.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView communityListHeader;

  @NonNull
  public final RecyclerView communityRecyclerView;

  @NonNull
  public final TextView companyListHeader;

  @NonNull
  public final RecyclerView companyRecyclerView;

  /**
   * Each input is bound twice: the TextInputLayout wrapper under input_x and its TextInputEditText
   * under input_x_edit_text. The edit field holds the text, while the Material wrapper carries the
   * hint and error display.
   */
  @NonNull
  public final TextInputLayout contactCommentLayout;

  @NonNull
  public final TextInputEditText contactCommentEdit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText firstNameEdit;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText lastNameEdit;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText phoneEdit;

  /**
   * The two privacy switches are independent SwitchMaterial views, one for email and one for
   * phone.
   */
  @NonNull
  public final SwitchMaterial privacyEmail;

  @NonNull
  public final SwitchMaterial privacyPhone;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout uploadPhotoFrame;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once built.
   */
  private ContactFormBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding appBar,
      @NonNull TextView communityListHeader, @NonNull RecyclerView communityRecyclerView,
      @NonNull TextView companyListHeader, @NonNull RecyclerView companyRecyclerView,
      @NonNull TextInputLayout contactCommentLayout, @NonNull TextInputEditText contactCommentEdit,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailEdit,
      @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText firstNameEdit,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText lastNameEdit,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneEdit,
      @NonNull SwitchMaterial privacyEmail, @NonNull SwitchMaterial privacyPhone,
      @NonNull LinearProgressIndicator progressBar, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout uploadPhotoFrame) {
    this.root = root;
    this.appBar = appBar;
    this.communityListHeader = communityListHeader;
    this.communityRecyclerView = communityRecyclerView;
    this.companyListHeader = companyListHeader;
    this.companyRecyclerView = companyRecyclerView;
    this.contactCommentLayout = contactCommentLayout;
    this.contactCommentEdit = contactCommentEdit;
    this.emailLayout = emailLayout;
    this.emailEdit = emailEdit;
    this.firstNameLayout = firstNameLayout;
    this.firstNameEdit = firstNameEdit;
    this.lastNameLayout = lastNameLayout;
    this.lastNameEdit = lastNameEdit;
    this.phoneLayout = phoneLayout;
    this.phoneEdit = phoneEdit;
    this.privacyEmail = privacyEmail;
    this.privacyPhone = privacyPhone;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.uploadPhotoFrame = uploadPhotoFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be the already-inflated contact form root; nothing is inflated here.
   */
  @NonNull
  public static ContactFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      // Found as a plain View, because it is handed to AppBarBinding.bind instead of being stored
      // directly.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is already built when a later ID
      // turns out missing; it is then dropped with the exception.
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.community_list_header;
      TextView communityListHeader = ViewBindings.findChildViewById(rootView, id);
      if (communityListHeader == null) {
        break missingId;
      }

      id = R.id.community_recycler_view;
      RecyclerView communityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (communityRecyclerView == null) {
        break missingId;
      }

      id = R.id.company_list_header;
      TextView companyListHeader = ViewBindings.findChildViewById(rootView, id);
      if (companyListHeader == null) {
        break missingId;
      }

      id = R.id.company_recycler_view;
      RecyclerView companyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (companyRecyclerView == null) {
        break missingId;
      }

      // Wrapper and edit text are checked as separate IDs. A layout whose comment wrapper lacks
      // its inner field fails on input_contact_comment_edit_text.
      id = R.id.input_contact_comment;
      TextInputLayout contactCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactCommentLayout == null) {
        break missingId;
      }

      id = R.id.input_contact_comment_edit_text;
      TextInputEditText contactCommentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactCommentEdit == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.input_email_edit_text;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.input_first_name_edit_text;
      TextInputEditText firstNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdit == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.input_last_name_edit_text;
      TextInputEditText lastNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdit == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.input_phone_edit_text;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.privacy_email;
      SwitchMaterial privacyEmail = ViewBindings.findChildViewById(rootView, id);
      if (privacyEmail == null) {
        break missingId;
      }

      id = R.id.privacy_phone;
      SwitchMaterial privacyPhone = ViewBindings.findChildViewById(rootView, id);
      if (privacyPhone == null) {
        break missingId;
      }

      // progressBar and scrollView are camelCase IDs, unlike the rest, and must match the layout
      // as written.
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.upload_photo_frame_layout;
      FrameLayout uploadPhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoFrame == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups have passed.
      return new ContactFormBinding((ConstraintLayout) rootView, appBar, communityListHeader,
          communityRecyclerView, companyListHeader, companyRecyclerView, contactCommentLayout,
          contactCommentEdit, emailLayout, emailEdit, firstNameLayout, firstNameEdit, lastNameLayout,
          lastNameEdit, phoneLayout, phoneEdit, privacyEmail, privacyPhone, progressBar, scrollView,
          uploadPhotoFrame);
    }
    // Example: with privacy_phone absent, id still holds R.id.privacy_phone at the break, so the
    // message ends in the package:id/privacy_phone name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
