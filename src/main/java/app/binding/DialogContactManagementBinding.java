/*
 * Binds dialog_contact_management: inflate creates the LinearLayout root and bind resolves nine
 * children, eight text views and a TableLayout, checking each for null in field order before
 * building the binding. The first missing id stops the chain and is named in the
 * NullPointerException. Nothing is stored until every lookup has passed, so a caller never sees a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Holds the views of the dialog_contact_management layout: the missed period and whom to contact about it.
 */
public final class DialogContactManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView periodShort;

  @NonNull
  public final TextView periodMedium;

  @NonNull
  public final TextView schemeName;

  @NonNull
  public final TextView contactDescription;

  @NonNull
  public final TableLayout contactTable;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView remark;

  private DialogContactManagementBinding(@NonNull LinearLayout rootView, @NonNull TextView periodShort, @NonNull TextView periodMedium, @NonNull TextView schemeName, @NonNull TextView contactDescription, @NonNull TableLayout contactTable, @NonNull TextView emailLabel, @NonNull TextView email, @NonNull TextView phone, @NonNull TextView remark) {
    this.rootView = rootView;
    this.periodShort = periodShort;
    this.periodMedium = periodMedium;
    this.schemeName = schemeName;
    this.contactDescription = contactDescription;
    this.contactTable = contactTable;
    this.emailLabel = emailLabel;
    this.email = email;
    this.phone = phone;
    this.remark = remark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the LinearLayout; attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_contact_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactManagementBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found;
    // the labelled block lets one throw serve all nine lookups.
    missingId: {
      id = R.id.period_short;
      TextView periodShort = ViewBindings.findChildViewById(rootView, id);
      if (periodShort == null) {
        break missingId;
      }

      id = R.id.period_medium;
      TextView periodMedium = ViewBindings.findChildViewById(rootView, id);
      if (periodMedium == null) {
        break missingId;
      }

      id = R.id.scheme_name;
      TextView schemeName = ViewBindings.findChildViewById(rootView, id);
      if (schemeName == null) {
        break missingId;
      }

      id = R.id.contact_description;
      TextView contactDescription = ViewBindings.findChildViewById(rootView, id);
      if (contactDescription == null) {
        break missingId;
      }

      id = R.id.contact_table;
      // A TableLayout under contact_table satisfies the assignment; any other view class there
      // throws ClassCastException from the generic lookup's cast, not the missing-view message.
      TableLayout contactTable = ViewBindings.findChildViewById(rootView, id);
      if (contactTable == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // All nine handles are known non-null here; rootView must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new DialogContactManagementBinding((LinearLayout) rootView, periodShort, periodMedium, schemeName, contactDescription, contactTable, emailLabel, email, phone, remark);
    }
    // For example, if phone is absent, email and every earlier view were found, id is R.id.phone,
    // and remark is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
