/*
 * Holds typed references to the views of an about screen whose root is a LinearLayout, so callers
 * read fields instead of repeating lookups. bind checks nine required children in a fixed order,
 * wraps the app bar child in an AppBarBinding, and builds the instance only after all checks pass,
 * so each view the constructor receives has passed a null check. There is no inflate method, so
 * the caller must pass a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AboutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Group poweredByGroup;

  @NonNull
  public final ImageView poweredByIcon;

  @NonNull
  public final TextView poweredByText;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewVersion;

  private AboutDialogBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ImageView logo, @NonNull Group poweredByGroup, @NonNull ImageView poweredByIcon,
      @NonNull TextView poweredByText, @NonNull TextView terms, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.logo = logo;
    this.poweredByGroup = poweredByGroup;
    this.poweredByIcon = poweredByIcon;
    this.poweredByText = poweredByText;
    this.terms = terms;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Bound at once, before logo is looked up; an exception from this nested bind leaves the
      // method before the later children are checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      id = R.id.logo;
      // The lookup is typed by its variable, so a child with this id that is not an ImageView
      // fails with a ClassCastException rather than reaching the break.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.powered_by_group;
      Group poweredByGroup = ViewBindings.findChildViewById(rootView, id);
      if (poweredByGroup == null) {
        break missingId;
      }

      id = R.id.powered_by_icon;
      ImageView poweredByIcon = ViewBindings.findChildViewById(rootView, id);
      if (poweredByIcon == null) {
        break missingId;
      }

      id = R.id.powered_by_text;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails here even when all
      // nine children are present.
      return new AboutDialogBinding((LinearLayout) rootView, binding_appBar, logo, poweredByGroup,
          poweredByIcon, poweredByText, terms, textView2, textView3, textViewVersion);
    }
    // Reached only by a break, with id still set to the failed check; for example, a missing logo
    // leaves id at the logo id, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
