/*
 * Binds dialog_issue_edit_assignees: inflate creates the LinearLayout root and bind resolves the
 * RecyclerView, the submit button and the ContentLoadingProgressBar by id, in that order. The
 * first id that cannot be found is named in the thrown NullPointerException. Only when all three
 * are present is the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * The views of dialog_issue_edit_assignees: the member list, the save button and the loading bar.
 */
public final class DialogIssueEditAssigneesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewA;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ContentLoadingProgressBar refreshLayout;

  private DialogIssueEditAssigneesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewA, @NonNull MaterialButton btnSubmit, @NonNull ContentLoadingProgressBar refreshLayout) {
    this.rootView = rootView;
    this.recyclerViewA = recyclerViewA;
    this.btnSubmit = btnSubmit;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIssueEditAssigneesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root the LinearLayout; attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_issue_edit_assignees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIssueEditAssigneesBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so a break leaves it on the view that was missing.
    missingId: {
      id = R.id.recycler_view_a;
      RecyclerView recyclerViewA = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewA == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The generic lookup is cast to ContentLoadingProgressBar on assignment, so a plain
      // ProgressBar under refresh_layout throws ClassCastException instead of the missing-view
      // message.
      ContentLoadingProgressBar refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new DialogIssueEditAssigneesBinding((LinearLayout) rootView, recyclerViewA, btnSubmit, refreshLayout);
    }
    // For example, with btn_submit absent, id is R.id.btn_submit and refresh_layout was never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
