/*
 * Binds the discount info screen. bind looks up eight children under a CoordinatorLayout root and
 * turns the discount_card view into a nested DiscountCardBinding. The app bar is kept as the
 * AppBarLayout itself, and the toolbar is its own lookup from the root. The first absent ID aborts
 * with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class DiscountInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * A plain AppBarLayout found under R.id.appbar and not wrapped in a binding, unlike
   * discountCard.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DiscountCardBinding discountCard;

  @NonNull
  public final ImageView icon;

  /**
   * Kept as a bare View from icon_bg, so only View methods are available without a cast.
   */
  @NonNull
  public final View iconBackground;

  @NonNull
  public final MaterialCardView infoBox;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView termsAsterisk;

  @NonNull
  public final Toolbar toolbar;

  private DiscountInfoBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull DiscountCardBinding discountCard, @NonNull ImageView icon,
      @NonNull View iconBackground, @NonNull MaterialCardView infoBox, @NonNull TextView terms,
      @NonNull TextView termsAsterisk, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.discountCard = discountCard;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.infoBox = infoBox;
    this.terms = terms;
    this.termsAsterisk = termsAsterisk;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscountInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the first child that was not
    // found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.discount_card;
      // Fetched as View because only DiscountCardBinding.bind uses it; the field stores the
      // resulting binding.
      View discountCard = ViewBindings.findChildViewById(rootView, id);
      if (discountCard == null) {
        break missingId;
      }
      DiscountCardBinding discountCardBinding = DiscountCardBinding.bind(discountCard);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      View iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.info_box;
      MaterialCardView infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_asterisk_text;
      TextView termsAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (termsAsterisk == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Searched from rootView like every other lookup, so it is found at any depth below the
      // root.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after every lookup succeeded.
      return new DiscountInfoBinding((CoordinatorLayout) rootView, appBar, discountCardBinding,
          icon, iconBackground, infoBox, terms, termsAsterisk, toolbar);
    }
    // Example: with terms_asterisk_text absent, id holds that ID, and its resource name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
