/*
 * Binds a compact row of a turnover history list, all under a ConstraintLayout root. The row has
 * period labels in three forms, a scheme text, a deadline-expired label, a status icon, a
 * container for field cards and a layout barrier. inflate creates the layout and calls bind. bind
 * checks all eight ids in a fixed order and throws a NullPointerException naming the first one
 * missing. Fields are filled only when all eight lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverHistoryRowCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions views against a set of referenced views.
   * It is required here like any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView deadlineExpired;

  /**
   * Only the container is bound; views inside it are not reachable through this binding.
   */
  @NonNull
  public final LinearLayout fieldCards;

  /**
   * periodLong, periodOngoing and periodShort are three separate TextViews, each one required.
   * bind does not choose between them.
   */
  @NonNull
  public final TextView periodLong;

  @NonNull
  public final TextView periodOngoing;

  @NonNull
  public final TextView periodShort;

  @NonNull
  public final TextView scheme;

  @NonNull
  public final ImageView statusIcon;

  private TurnoverHistoryRowCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView deadlineExpired,
      @NonNull LinearLayout fieldCards, @NonNull TextView periodLong,
      @NonNull TextView periodOngoing, @NonNull TextView periodShort, @NonNull TextView scheme,
      @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.deadlineExpired = deadlineExpired;
    this.fieldCards = fieldCards;
    this.periodLong = periodLong;
    this.periodOngoing = periodOngoing;
    this.periodShort = periodShort;
    this.scheme = scheme;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverHistoryRowCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.turnover_history_row_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverHistoryRowCompactBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The ids are checked in alphabetical order, so the error names the alphabetically first
      // missing id. Example: with both period_short and scheme missing, the message names
      // period_short.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.deadline_expired;
      TextView deadlineExpired = ViewBindings.findChildViewById(rootView, id);
      if (deadlineExpired == null) {
        break missingId;
      }

      id = R.id.field_cards;
      LinearLayout fieldCards = ViewBindings.findChildViewById(rootView, id);
      if (fieldCards == null) {
        break missingId;
      }

      id = R.id.period_long;
      TextView periodLong = ViewBindings.findChildViewById(rootView, id);
      if (periodLong == null) {
        break missingId;
      }

      id = R.id.period_ongoing;
      TextView periodOngoing = ViewBindings.findChildViewById(rootView, id);
      if (periodOngoing == null) {
        break missingId;
      }

      id = R.id.period_short;
      TextView periodShort = ViewBindings.findChildViewById(rootView, id);
      if (periodShort == null) {
        break missingId;
      }

      id = R.id.scheme;
      TextView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // All eight views have been found at this point. The root cast is the last check and
      // requires a ConstraintLayout.
      return new TurnoverHistoryRowCompactBinding((ConstraintLayout) rootView, bottomBarrier,
          deadlineExpired, fieldCards, periodLong, periodOngoing, periodShort, scheme, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
