/*
 * Binds the fragment_turnover_home layout, whose root is a LinearLayout, exposing nineteen views
 * and two nested bindings as final fields. inflate builds the layout and calls bind. bind checks
 * each required id in turn and wraps the included app bar and coffee card in AppBarBinding and
 * CoffeeCardBinding. It throws a NullPointerException with the resource name of the first id it
 * cannot find. The constructor only stores what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

import me.relex.circleindicator.CircleIndicator2;

/**
 * A ViewBinding class represents a layout and allows access to the views in it using the syntax:
 * binding.viewName.
 *
 * <p>External dependencies:
 * Main <strong>androidx.viewbinding</strong> package.
 */
public final class TurnoverHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activeCompanyWrapper;

  /**
   * Nested binding for the layout included under R.id.appbar; its views are reached through this
   * object.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView authorizedUsers;

  @NonNull
  public final TextView authorizedUsersBadge;

  /**
   * A ConstraintLayout Barrier sits at the outer edge of the views it references, so views
   * constrained to it follow whichever of them extends furthest.
   */
  @NonNull
  public final Barrier cardBarrier;

  /**
   * Nested binding for the layout included under R.id.coffee_card, built by
   * CoffeeCardBinding.bind.
   */
  @NonNull
  public final CoffeeCardBinding coffeeCard;

  @NonNull
  public final TextView companyAdress;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view layout; the binding only finds it
   * and sets no content.
   */
  @NonNull
  public final ComposeView emptyStateView;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Setting the visibility of a Group applies to every view it references, so hiding
   * openCardsGroup hides all of them in one call.
   */
  @NonNull
  public final Group openCardsGroup;

  /**
   * Indicator view from the circleindicator library; the binding only stores it and attaches it to
   * no RecyclerView.
   */
  @NonNull
  public final CircleIndicator2 openCardsIndicator;

  @NonNull
  public final RecyclerView openCardsRecycler;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final Button seeAllHistoryBtn;

  @NonNull
  public final Button seeAllOpenBtn;

  /**
   * Found by id below the root LinearLayout, so it is a descendant of the root, not the root
   * itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final Group turnoverHistoryGroup;

  /**
   * Private; bind is the only caller and passes views it has already checked against null.
   */
  private TurnoverHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activeCompanyWrapper, @NonNull AppBarBinding appBar,
      @NonNull TextView authorizedUsers, @NonNull TextView authorizedUsersBadge,
      @NonNull Barrier cardBarrier, @NonNull CoffeeCardBinding coffeeCard,
      @NonNull TextView companyAdress, @NonNull ImageView companyLogo,
      @NonNull TextView companyName, @NonNull ComposeView emptyStateView,
      @NonNull RecyclerView historyRecycler, @NonNull LinearLayout linearLayout1,
      @NonNull Group openCardsGroup, @NonNull CircleIndicator2 openCardsIndicator,
      @NonNull RecyclerView openCardsRecycler, @NonNull ImageView profileImage,
      @NonNull Button seeAllHistoryBtn, @NonNull Button seeAllOpenBtn,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView12,
      @NonNull Group turnoverHistoryGroup) {
    this.rootView = rootView;
    this.activeCompanyWrapper = activeCompanyWrapper;
    this.appBar = appBar;
    this.authorizedUsers = authorizedUsers;
    this.authorizedUsersBadge = authorizedUsersBadge;
    this.cardBarrier = cardBarrier;
    this.coffeeCard = coffeeCard;
    this.companyAdress = companyAdress;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.emptyStateView = emptyStateView;
    this.historyRecycler = historyRecycler;
    this.linearLayout1 = linearLayout1;
    this.openCardsGroup = openCardsGroup;
    this.openCardsIndicator = openCardsIndicator;
    this.openCardsRecycler = openCardsRecycler;
    this.profileImage = profileImage;
    this.seeAllHistoryBtn = seeAllHistoryBtn;
    this.seeAllOpenBtn = seeAllOpenBtn;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView12 = textView12;
    this.turnoverHistoryGroup = turnoverHistoryGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_turnover_home, optionally adds it to parent, then binds it. parent must be
   * non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static TurnoverHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_turnover_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws from bind if the layout lacks any required id; with attachToParent true, the root has
    // already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static TurnoverHomeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Example: if the coffee card include is absent, the lookups from active_company_wrapper
    // through card_barrier succeed and AppBarBinding.bind has run. id is R.id.coffee_card, and the
    // thrown message ends with its resource name.
    missingId: {
      id = R.id.active_company_wrapper;
      RelativeLayout activeCompanyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (activeCompanyWrapper == null) {
        break missingId;
      }

      id = R.id.appbar;
      // Found as a plain View because it is the root of an included layout, which
      // AppBarBinding.bind then wraps.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding appBar = AppBarBinding.bind(appbar);

      id = R.id.authorized_users;
      TextView authorizedUsers = ViewBindings.findChildViewById(rootView, id);
      if (authorizedUsers == null) {
        break missingId;
      }

      id = R.id.authorized_users_badge;
      TextView authorizedUsersBadge = ViewBindings.findChildViewById(rootView, id);
      if (authorizedUsersBadge == null) {
        break missingId;
      }

      id = R.id.card_barrier;
      Barrier cardBarrier = ViewBindings.findChildViewById(rootView, id);
      if (cardBarrier == null) {
        break missingId;
      }

      id = R.id.coffee_card;
      View coffeeCard = ViewBindings.findChildViewById(rootView, id);
      if (coffeeCard == null) {
        break missingId;
      }
      // Built immediately after its root is found, before the remaining ids are checked. The name
      // binding_coffeeCard keeps it apart from the raw View coffeeCard.
      CoffeeCardBinding binding_coffeeCard = CoffeeCardBinding.bind(coffeeCard);

      id = R.id.company_adress;
      TextView companyAdress = ViewBindings.findChildViewById(rootView, id);
      if (companyAdress == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      // Cast to ComposeView; a view of another class under this id throws ClassCastException
      // rather than the missing-id error.
      ComposeView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      // The id name linearLayout1 is used unchanged as the field name.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.open_cards_group;
      Group openCardsGroup = ViewBindings.findChildViewById(rootView, id);
      if (openCardsGroup == null) {
        break missingId;
      }

      id = R.id.open_cards_indicator;
      CircleIndicator2 openCardsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (openCardsIndicator == null) {
        break missingId;
      }

      id = R.id.open_cards_recycler;
      RecyclerView openCardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (openCardsRecycler == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.see_all_history_btn;
      Button seeAllHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllHistoryBtn == null) {
        break missingId;
      }

      id = R.id.see_all_open_btn;
      Button seeAllOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllOpenBtn == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.turnover_history_group;
      Group turnoverHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (turnoverHistoryGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. The wrapped bindings, not the raw include
      // views, are passed for appBar and coffeeCard.
      return new TurnoverHomeBinding((LinearLayout) rootView, activeCompanyWrapper, appBar,
          authorizedUsers, authorizedUsersBadge, cardBarrier, binding_coffeeCard, companyAdress,
          companyLogo, companyName, emptyStateView, historyRecycler, linearLayout1, openCardsGroup,
          openCardsIndicator, openCardsRecycler, profileImage, seeAllHistoryBtn, seeAllOpenBtn,
          swipeRefreshLayout, textView12, turnoverHistoryGroup);
    }
    // getResourceName converts the failing id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
