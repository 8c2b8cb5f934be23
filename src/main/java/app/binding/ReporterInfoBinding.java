/*
 * Inflates or wraps a small reporter card and holds typed references to its logo image and its
 * name, email and phone texts. inflate() passes the new tree to bind(). bind() finds four children
 * by id, treats the root itself as reporterLayout, and throws on the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReporterInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout reporterLayout;

  @NonNull
  public final ImageView reporterLogo;

  @NonNull
  public final TextView textViewReporterEmail;

  @NonNull
  public final TextView textViewReporterName;

  @NonNull
  public final TextView textViewReporterPhone;

  private ReporterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout reporterLayout, @NonNull ImageView reporterLogo,
      @NonNull TextView textViewReporterEmail, @NonNull TextView textViewReporterName,
      @NonNull TextView textViewReporterPhone) {
    this.rootView = rootView;
    this.reporterLayout = reporterLayout;
    this.reporterLogo = reporterLogo;
    this.textViewReporterEmail = textViewReporterEmail;
    this.textViewReporterName = textViewReporterName;
    this.textViewReporterPhone = textViewReporterPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params during inflation. Passing attachToParent true with a
   * null parent throws at addView.
   */
  @NonNull
  public static ReporterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.issue_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReporterInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field reporterLogo and the layout id imageViewReporterLogo have different names. Only
      // the id used here has to match the layout.
      id = R.id.imageViewReporterLogo;
      ImageView reporterLogo = ViewBindings.findChildViewById(rootView, id);
      if (reporterLogo == null) {
        break missingId;
      }

      // The root doubles as reporterLayout. It is cast only after the logo lookup, so a layout
      // missing the logo reports that id even if its root is not a ConstraintLayout.
      ConstraintLayout reporterLayout = (ConstraintLayout) rootView;

      // The three texts are checked email, then name, then phone. With name and phone both
      // missing, the message names textViewReporterName.
      id = R.id.textViewReporterEmail;
      TextView textViewReporterEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewReporterEmail == null) {
        break missingId;
      }

      id = R.id.textViewReporterName;
      TextView textViewReporterName = ViewBindings.findChildViewById(rootView, id);
      if (textViewReporterName == null) {
        break missingId;
      }

      id = R.id.textViewReporterPhone;
      TextView textViewReporterPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewReporterPhone == null) {
        break missingId;
      }

      // reporterLayout and the root passed first are the same object, so getRoot() and
      // reporterLayout give the same view.
      return new ReporterInfoBinding((ConstraintLayout) rootView, reporterLayout, reporterLogo,
          textViewReporterEmail, textViewReporterName, textViewReporterPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
