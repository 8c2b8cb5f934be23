/*
 * Binds a row layout rooted in a ConstraintLayout: a barrier, a LinearLayout container, top and
 * bottom line views, short and long period texts, a status icon and a subtitle. inflate builds the
 * row from turnover_history_row_short and passes it to bind. bind resolves the eight children by
 * id in a fixed order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TurnoverHistoryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * A LinearLayout exposed to callers as a container; bind only finds it and adds no children to
   * it.
   */
  @NonNull
  public final LinearLayout fieldCards;

  /**
   * Plain View fields, so a view of any class under line_bottom or line_top passes the lookup. The
   * two share a type and are passed to the constructor by position, so their order there must be
   * kept.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView periodLong;

  @NonNull
  public final TextView periodShort;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView subTitle;

  private TurnoverHistoryRowBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LinearLayout fieldCards, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull TextView periodLong, @NonNull TextView periodShort, @NonNull ImageView statusIcon,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.fieldCards = fieldCards;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.periodLong = periodLong;
    this.periodShort = periodShort;
    this.statusIcon = statusIcon;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnoverHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row root that bind casts.
    // Passing attachToParent true adds the row to parent right after inflation.
    View root = inflater.inflate(R.layout.turnover_history_row_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnoverHistoryRowBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // If only sub_title is absent, all seven earlier lookups succeed, id ends as R.id.sub_title
    // and the exception names it; the constructor is never reached.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.field_cards;
      LinearLayout fieldCards = ViewBindings.findChildViewById(rootView, id);
      if (fieldCards == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.period_long;
      TextView periodLong = ViewBindings.findChildViewById(rootView, id);
      if (periodLong == null) {
        break missingId;
      }

      id = R.id.period_short;
      TextView periodShort = ViewBindings.findChildViewById(rootView, id);
      if (periodShort == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // periodLong and periodShort are adjacent TextView arguments, and subTitle is a third after
      // statusIcon. They must stay in constructor order, since swapping them still compiles.
      return new TurnoverHistoryRowBinding((ConstraintLayout) rootView, barrier, fieldCards,
          lineBottom, lineTop, periodLong, periodShort, statusIcon, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
