/*
 * Gives typed access to the views of one list row with a logo, title, issue number, reporter,
 * status, date and time-location texts. inflate creates the row without attaching it, optionally
 * adds it to parent, then calls bind. bind can also take a row view that is already inflated. bind
 * checks six child ids in field order and throws on the first absent one. The root itself is
 * exposed a second time as itemLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class IssueListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewIssueNumber;

  @NonNull
  public final TextView textViewReporter;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTimeLocation;

  @NonNull
  public final TextView textViewTitle;

  private IssueListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewLogo, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView textViewDate, @NonNull TextView textViewIssueNumber,
      @NonNull TextView textViewReporter, @NonNull TextView textViewStatus,
      @NonNull TextView textViewTimeLocation, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.itemLayout = itemLayout;
    this.textViewDate = textViewDate;
    this.textViewIssueNumber = textViewIssueNumber;
    this.textViewReporter = textViewReporter;
    this.textViewStatus = textViewStatus;
    this.textViewTimeLocation = textViewTimeLocation;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its layout parameters from parent without being
    // added; addView below does the attaching, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.issue_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block with id still set to the view that was
    // looked for, so the code after the block reports exactly that one.
    missingId: {
      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      // itemLayout is the root, not a child: findChildViewById searches only below rootView, so
      // the root's own id is never looked up, and the view is taken by a direct cast.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewIssueNumber;
      TextView textViewIssueNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewIssueNumber == null) {
        break missingId;
      }

      id = R.id.textViewReporter;
      TextView textViewReporter = ViewBindings.findChildViewById(rootView, id);
      if (textViewReporter == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewTimeLocation;
      TextView textViewTimeLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeLocation == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView and itemLayout are the same object, so getRoot() and itemLayout return the same
      // layout.
      return new IssueListItemBinding((ConstraintLayout) rootView, imageViewLogo, itemLayout,
          textViewDate, textViewIssueNumber, textViewReporter, textViewStatus,
          textViewTimeLocation, textViewTitle);
    }
    // If textViewReporter is missing, id holds R.id.textViewReporter and the message ends with a
    // name like package:id/textViewReporter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
