/*
 * Holds typed references for a dialog layout that shows a signup request inside a NestedScrollView
 * root. The layout has a company block, a user block, accept and deny buttons, a radio group with
 * three right options, a role list with explanatory text and a constraint Group, and a progress
 * bar. inflate builds the layout and passes its root to bind. bind performs 24 id lookups in a
 * fixed order and either returns a binding with all fields set or throws naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

public final class SignupViewRequestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final TextView assignRightsExplain;

  @NonNull
  public final TextView assignRolesExplain;

  /**
   * Filled from the id company_adress as spelled in bind, so a search of the layout for this view
   * must use that id.
   */
  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final RelativeLayout companyWrapper;

  @NonNull
  public final MaterialButton denyButton;

  @NonNull
  public final TextView dialogHeader;

  /**
   * Bound to the id linearLayout1, not to an id matching the field name.
   */
  @NonNull
  public final LinearLayout primarySection;

  /**
   * Bound to the id linearLayout2.
   */
  @NonNull
  public final LinearLayout secondarySection;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView roleList;

  /**
   * The group and its three buttons are held as separate references. The binding stores no
   * selection state, so which right is chosen must be read from these views.
   */
  @NonNull
  public final RadioGroup selectRight;

  @NonNull
  public final RadioButton selectRightAdmin;

  @NonNull
  public final RadioButton selectRightSpectator;

  @NonNull
  public final RadioButton selectRightUser;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing this one
   * field shows or hides all of them together. It must still exist as a view with its own id for
   * bind to succeed.
   */
  @NonNull
  public final Group selectRoleGroup;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userFunction;

  @NonNull
  public final ImageView userLogo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final RelativeLayout userWrapper;

  private SignupViewRequestBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton acceptButton, @NonNull TextView assignRightsExplain,
      @NonNull TextView assignRolesExplain, @NonNull TextView companyAddress,
      @NonNull ImageView companyLogo, @NonNull TextView companyName,
      @NonNull RelativeLayout companyWrapper, @NonNull MaterialButton denyButton,
      @NonNull TextView dialogHeader, @NonNull LinearLayout primarySection,
      @NonNull LinearLayout secondarySection, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView roleList, @NonNull RadioGroup selectRight,
      @NonNull RadioButton selectRightAdmin, @NonNull RadioButton selectRightSpectator,
      @NonNull RadioButton selectRightUser, @NonNull Group selectRoleGroup,
      @NonNull TextView userEmail, @NonNull TextView userFunction, @NonNull ImageView userLogo,
      @NonNull TextView userName, @NonNull TextView userPhone,
      @NonNull RelativeLayout userWrapper) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.assignRightsExplain = assignRightsExplain;
    this.assignRolesExplain = assignRolesExplain;
    this.companyAddress = companyAddress;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.companyWrapper = companyWrapper;
    this.denyButton = denyButton;
    this.dialogHeader = dialogHeader;
    this.primarySection = primarySection;
    this.secondarySection = secondarySection;
    this.progressBar = progressBar;
    this.roleList = roleList;
    this.selectRight = selectRight;
    this.selectRightAdmin = selectRightAdmin;
    this.selectRightSpectator = selectRightSpectator;
    this.selectRightUser = selectRightUser;
    this.selectRoleGroup = selectRoleGroup;
    this.userEmail = userEmail;
    this.userFunction = userFunction;
    this.userLogo = userLogo;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userWrapper = userWrapper;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupViewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but never attaches, so bind receives the NestedScrollView
    // root. Attaching happens separately through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_signup_view_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out of missingId with id left on the failing entry. For example, if
   * only user_wrapper is missing, the 23 earlier lookups succeed and the message names
   * user_wrapper. If accept_button and user_email are both missing, it names accept_button.
   */
  @NonNull
  public static SignupViewRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.assign_rights_explain;
      TextView assignRightsExplain = ViewBindings.findChildViewById(rootView, id);
      if (assignRightsExplain == null) {
        break missingId;
      }

      id = R.id.assign_roles_explain;
      TextView assignRolesExplain = ViewBindings.findChildViewById(rootView, id);
      if (assignRolesExplain == null) {
        break missingId;
      }

      id = R.id.company_adress;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_wrapper;
      RelativeLayout companyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (companyWrapper == null) {
        break missingId;
      }

      id = R.id.deny_button;
      MaterialButton denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout primarySection = ViewBindings.findChildViewById(rootView, id);
      if (primarySection == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout secondarySection = ViewBindings.findChildViewById(rootView, id);
      if (secondarySection == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.role_list;
      RecyclerView roleList = ViewBindings.findChildViewById(rootView, id);
      if (roleList == null) {
        break missingId;
      }

      id = R.id.select_right;
      RadioGroup selectRight = ViewBindings.findChildViewById(rootView, id);
      if (selectRight == null) {
        break missingId;
      }

      id = R.id.select_right_admin;
      RadioButton selectRightAdmin = ViewBindings.findChildViewById(rootView, id);
      if (selectRightAdmin == null) {
        break missingId;
      }

      id = R.id.select_right_spectator;
      RadioButton selectRightSpectator = ViewBindings.findChildViewById(rootView, id);
      if (selectRightSpectator == null) {
        break missingId;
      }

      id = R.id.select_right_user;
      RadioButton selectRightUser = ViewBindings.findChildViewById(rootView, id);
      if (selectRightUser == null) {
        break missingId;
      }

      id = R.id.select_role_group;
      Group selectRoleGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectRoleGroup == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_function;
      TextView userFunction = ViewBindings.findChildViewById(rootView, id);
      if (userFunction == null) {
        break missingId;
      }

      id = R.id.user_logo;
      ImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_wrapper;
      RelativeLayout userWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userWrapper == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all 24 lookups pass. A root of another type
      // with every id present fails here with ClassCastException instead of the missing-id
      // exception.
      return new SignupViewRequestBinding((NestedScrollView) rootView, acceptButton,
          assignRightsExplain, assignRolesExplain, companyAddress, companyLogo, companyName,
          companyWrapper, denyButton, dialogHeader, primarySection, secondarySection, progressBar,
          roleList, selectRight, selectRightAdmin, selectRightSpectator, selectRightUser,
          selectRoleGroup, userEmail, userFunction, userLogo, userName, userPhone, userWrapper);
    }
    // getResourceName converts the saved int id into its resource name for the message, so a
    // failure shows which entry of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
