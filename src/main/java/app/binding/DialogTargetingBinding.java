/*
 * Holds typed references to the views of the dialog_targeting layout: Material buttons, a toggle
 * group, a search field in a card, a RecyclerView, two result text views, a summary line, a border
 * view and a Barrier. inflate builds the tree and passes it to bind. bind looks up the thirteen
 * views by ID in a fixed order and hands them to the private constructor, or throws a
 * NullPointerException naming the first ID it could not find. Unlike the LinearLayout-rooted
 * bindings, the root is kept as a plain View, so no cast is done and any root type is accepted.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

public final class DialogTargetingBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns View and callers must cast it
   * themselves if they need the container type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final MaterialButton excludeButton;

  @NonNull
  public final MaterialButton includeButton;

  @NonNull
  public final MaterialButtonToggleGroup modeToggle;

  /**
   * queryResultExcluding and queryResultIncluding use camel-case IDs, unlike the snake_case IDs of
   * the other views, and the field names match those IDs directly.
   */
  @NonNull
  public final TextView queryResultExcluding;

  @NonNull
  public final TextView queryResultIncluding;

  @NonNull
  public final MaterialButton resetButton;

  /**
   * The AndroidX AppCompat SearchView, not android.widget.SearchView, so code configuring it must
   * use the androidx API.
   */
  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final MaterialCardView searchCard;

  /**
   * Held as a plain View, so only the generic View properties are available through this field.
   */
  @NonNull
  public final View sectionBorder;

  @NonNull
  public final MessageWriteSummaryLine summaryLine;

  /**
   * Despite its name this is a ConstraintLayout Barrier, which places itself against the views it
   * references rather than at a fixed offset.
   */
  @NonNull
  public final Barrier topGuideline;

  private DialogTargetingBinding(@NonNull View rootView, @NonNull MaterialButton backButton,
      @NonNull RecyclerView categoryList, @NonNull MaterialButton excludeButton,
      @NonNull MaterialButton includeButton, @NonNull MaterialButtonToggleGroup modeToggle,
      @NonNull TextView queryResultExcluding, @NonNull TextView queryResultIncluding,
      @NonNull MaterialButton resetButton, @NonNull SearchView searchBar,
      @NonNull MaterialCardView searchCard, @NonNull View sectionBorder,
      @NonNull MessageWriteSummaryLine summaryLine, @NonNull Barrier topGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryList = categoryList;
    this.excludeButton = excludeButton;
    this.includeButton = includeButton;
    this.modeToggle = modeToggle;
    this.queryResultExcluding = queryResultExcluding;
    this.queryResultIncluding = queryResultIncluding;
    this.resetButton = resetButton;
    this.searchBar = searchBar;
    this.searchCard = searchCard;
    this.sectionBorder = sectionBorder;
    this.summaryLine = summaryLine;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTargetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only if attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_targeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTargetingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the missing view's ID; e.g.
    // without R.id.search_card, the search for section_border and later IDs never runs and the
    // message names search_card.
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.exclude_button;
      MaterialButton excludeButton = ViewBindings.findChildViewById(rootView, id);
      if (excludeButton == null) {
        break missingId;
      }

      id = R.id.include_button;
      MaterialButton includeButton = ViewBindings.findChildViewById(rootView, id);
      if (includeButton == null) {
        break missingId;
      }

      id = R.id.mode_toggle;
      MaterialButtonToggleGroup modeToggle = ViewBindings.findChildViewById(rootView, id);
      if (modeToggle == null) {
        break missingId;
      }

      id = R.id.queryResultExcluding;
      TextView queryResultExcluding = ViewBindings.findChildViewById(rootView, id);
      if (queryResultExcluding == null) {
        break missingId;
      }

      id = R.id.queryResultIncluding;
      TextView queryResultIncluding = ViewBindings.findChildViewById(rootView, id);
      if (queryResultIncluding == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_card;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.section_border;
      View sectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (sectionBorder == null) {
        break missingId;
      }

      id = R.id.summary_line;
      MessageWriteSummaryLine summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Barrier topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // rootView is passed as is, since the field is a plain View.
      return new DialogTargetingBinding(rootView, backButton, categoryList, excludeButton,
          includeButton, modeToggle, queryResultExcluding, queryResultIncluding, resetButton,
          searchBar, searchCard, sectionBorder, summaryLine, topGuideline);
    }
    // Converts the numeric ID to its resource name for the message; only the first missing ID is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
