/*
 * Binds filter_dialog: inflate creates the ScrollView root, and bind looks up twelve children in
 * field order: two LinearLayout groups, nine check boxes and a clear button. Every lookup is
 * null-checked and the binding is built only when all twelve exist, so callers can use any field
 * without a null check. The root cast comes last, so a root that is not a ScrollView fails with
 * ClassCastException only after every child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * The views of the ban filter (filter_dialog): a check box per ban type, in a group for store bans
 * and one for hospitality bans, and a button that clears them.
 */
public final class FilterDialogBinding implements ViewBinding {
  /**
   * The lookups in bind search all descendants of rootView, which matters because a ScrollView
   * holds only one direct child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout filterBanType;

  @NonNull
  public final CheckBox wrnCheckbox;

  @NonNull
  public final CheckBox individualCheckbox;

  @NonNull
  public final CheckBox collectiveCheckbox;

  @NonNull
  public final CheckBox collectiveLongCheckbox;

  @NonNull
  public final LinearLayout filterHorecaBanType;

  @NonNull
  public final CheckBox ihoCheckbox;

  @NonNull
  public final CheckBox choCheckbox3;

  @NonNull
  public final CheckBox choCheckbox6;

  @NonNull
  public final CheckBox choCheckbox12;

  @NonNull
  public final CheckBox choCheckbox24;

  @NonNull
  public final Button clearBtn;

  private FilterDialogBinding(@NonNull ScrollView rootView, @NonNull LinearLayout filterBanType, @NonNull CheckBox wrnCheckbox, @NonNull CheckBox individualCheckbox, @NonNull CheckBox collectiveCheckbox, @NonNull CheckBox collectiveLongCheckbox, @NonNull LinearLayout filterHorecaBanType, @NonNull CheckBox ihoCheckbox, @NonNull CheckBox choCheckbox3, @NonNull CheckBox choCheckbox6, @NonNull CheckBox choCheckbox12, @NonNull CheckBox choCheckbox24, @NonNull Button clearBtn) {
    this.rootView = rootView;
    this.filterBanType = filterBanType;
    this.wrnCheckbox = wrnCheckbox;
    this.individualCheckbox = individualCheckbox;
    this.collectiveCheckbox = collectiveCheckbox;
    this.collectiveLongCheckbox = collectiveLongCheckbox;
    this.filterHorecaBanType = filterHorecaBanType;
    this.ihoCheckbox = ihoCheckbox;
    this.choCheckbox3 = choCheckbox3;
    this.choCheckbox6 = choCheckbox6;
    this.choCheckbox12 = choCheckbox12;
    this.choCheckbox24 = choCheckbox24;
    this.clearBtn = clearBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so root is the ScrollView; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing id, which is the one named in the
   * exception.
   */
  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it names the view that failed.
    int id;
    missingId: {
      id = R.id.filter_ban_type;
      LinearLayout filterBanType = ViewBindings.findChildViewById(rootView, id);
      if (filterBanType == null) {
        break missingId;
      }

      id = R.id.wrn_checkbox;
      // Assigning the generic result to CheckBox casts it; a view of another class under
      // wrn_checkbox throws ClassCastException, which the missingId block does not catch.
      CheckBox wrnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wrnCheckbox == null) {
        break missingId;
      }

      id = R.id.individual_checkbox;
      CheckBox individualCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (individualCheckbox == null) {
        break missingId;
      }

      id = R.id.collective_checkbox;
      CheckBox collectiveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (collectiveCheckbox == null) {
        break missingId;
      }

      id = R.id.collective_long_checkbox;
      CheckBox collectiveLongCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (collectiveLongCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_horeca_ban_type;
      LinearLayout filterHorecaBanType = ViewBindings.findChildViewById(rootView, id);
      if (filterHorecaBanType == null) {
        break missingId;
      }

      id = R.id.iho_checkbox;
      CheckBox ihoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ihoCheckbox == null) {
        break missingId;
      }

      // The five hospitality ban boxes are looked up after their group in field order: iho first,
      // then cho 3, 6, 12 and 24.
      id = R.id.cho_checkbox_3;
      CheckBox choCheckbox3 = ViewBindings.findChildViewById(rootView, id);
      if (choCheckbox3 == null) {
        break missingId;
      }

      id = R.id.cho_checkbox_6;
      CheckBox choCheckbox6 = ViewBindings.findChildViewById(rootView, id);
      if (choCheckbox6 == null) {
        break missingId;
      }

      id = R.id.cho_checkbox_12;
      CheckBox choCheckbox12 = ViewBindings.findChildViewById(rootView, id);
      if (choCheckbox12 == null) {
        break missingId;
      }

      id = R.id.cho_checkbox_24;
      CheckBox choCheckbox24 = ViewBindings.findChildViewById(rootView, id);
      if (choCheckbox24 == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      // clear_btn is typed as Button, so any Button subclass, such as a MaterialButton, is
      // accepted here.
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      // Reached only with all twelve children non-null; the ScrollView cast is the last step that
      // can fail.
      return new FilterDialogBinding((ScrollView) rootView, filterBanType, wrnCheckbox, individualCheckbox, collectiveCheckbox, collectiveLongCheckbox, filterHorecaBanType, ihoCheckbox, choCheckbox3, choCheckbox6, choCheckbox12, choCheckbox24, clearBtn);
    }
    // For example, if cho_checkbox_12 is absent, id is R.id.cho_checkbox_12, cho_checkbox_24 and
    // clear_btn were never looked up, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
