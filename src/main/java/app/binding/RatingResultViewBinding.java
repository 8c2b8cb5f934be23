/*
 * Binds the rating_result_view layout, a LinearLayout holding a score text and a RatingBar.
 * inflate creates the tree and passes it to bind, which finds both children by ID or throws with
 * the missing ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class RatingResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final RatingBar ratingBar;

  private RatingResultViewBinding(@NonNull LinearLayout root, @NonNull TextView scoreText,
      @NonNull RatingBar ratingBar) {
    this.root = root;
    this.scoreText = scoreText;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RatingResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout as the returned view for bind; addView then attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.rating_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingResultViewBinding bind(@NonNull View rootView) {
    int id;
    // rating_score is checked before rating_stars, so if both are absent the message names
    // rating_score.
    missingId: {
      id = R.id.rating_score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.rating_stars;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a wrong root type surfaces only when
      // both children exist.
      return new RatingResultViewBinding((LinearLayout) rootView, scoreText, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
