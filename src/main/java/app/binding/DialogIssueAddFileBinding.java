/*
 * Binds dialog_issue_add_file: inflate creates the LinearLayout root and bind looks up its title,
 * upload button and progress bar in that order before storing them. A missing view stops the
 * lookups and throws a NullPointerException naming its id, so the binding is built only when all
 * three exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * The views of dialog_issue_add_file: its title, the upload button and the progress bar; the file picker goes in file_picker_fragment.
 */
public final class DialogIssueAddFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final ProgressBar progressBar;

  private DialogIssueAddFileBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton uploadButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.title = title;
    this.uploadButton = uploadButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIssueAddFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; attachToParent true adds the view afterwards
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_issue_add_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIssueAddFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload_button;
      // A view of another class under upload_button fails the cast from the generic lookup with
      // ClassCastException before the null check.
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogIssueAddFileBinding((LinearLayout) rootView, title, uploadButton, progressBar);
    }
    // For example, a layout without progress_bar gets here with id equal to R.id.progress_bar,
    // after title and upload_button were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
