/*
 * Binds a LinearLayout whose single required child is the RecyclerView of turnover questions. bind
 * finds it by id, throws naming it if absent, and casts the root. There is no inflate method, so
 * callers pass a view they already hold.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView questionRecycler;

  private TurnoverQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView questionRecycler) {
    this.rootView = rootView;
    this.questionRecycler = questionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverQuestionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.turnover_question_recycler;
      // The field is named questionRecycler but is looked up under turnover_question_recycler.
      RecyclerView questionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (questionRecycler == null) {
        break missingId;
      }

      // The root is cast only after the recycler is found, so a wrong root type then fails with
      // ClassCastException.
      return new TurnoverQuestionsBinding((LinearLayout) rootView, questionRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
