/*
 * Binds an issue-form screen from an already inflated CoordinatorLayout root. It exposes a
 * multi-step form view and an included toolbar bound through FormAppBarBinding. There is no
 * inflate method, so callers inflate the layout first and then call bind. A missing id produces a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.ui.form.MultiStepFormLayout;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class IssueFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MultiStepFormLayout issueForm;

  /**
   * The same object as the root; bind never looks it up by id.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final FormAppBarBinding toolbar;

  private IssueFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MultiStepFormLayout issueForm, @NonNull CoordinatorLayout content,
      @NonNull FormAppBarBinding toolbar) {
    this.rootView = rootView;
    this.issueForm = issueForm;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueFormBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.issue_form;
      MultiStepFormLayout issueForm = ViewBindings.findChildViewById(rootView, id);
      if (issueForm == null) {
        break missingId;
      }

      CoordinatorLayout content = (CoordinatorLayout) rootView;

      // This id belongs to an included layout, so the view found is bound as a FormAppBarBinding.
      // If this lookup fails, the error names the toolbar id even though issue_form was already
      // found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      FormAppBarBinding binding_toolbar = FormAppBarBinding.bind(toolbar);

      return new IssueFormBinding((CoordinatorLayout) rootView, issueForm, content,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
