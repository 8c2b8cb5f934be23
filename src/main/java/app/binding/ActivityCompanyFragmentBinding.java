/*
 * Holds typed references to the views of a company screen whose root is a CoordinatorLayout: an
 * app bar with a collapsing toolbar, header and type images, a map card with a map frame, five
 * info cards, a phone button, two scrim views and a swipe-to-refresh container. An instance comes
 * only from bind, which looks up each view by id under a root the caller has already inflated.
 * Lookups stop at the first id not found, so a caller gets either every view or an exception,
 * never a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.ui.profile.views.AboutCard;
import com.ixretec.ixretec.ui.profile.views.AdditionalInfoCard;
import com.ixretec.ixretec.ui.profile.views.ContactCard;
import com.ixretec.ixretec.ui.profile.views.ContactListCard;
import com.ixretec.ixretec.ui.profile.views.OpeningHoursCard;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Every field is final and set once by the private constructor, so a view later swapped out of the
 * hierarchy is not reflected in an existing binding.
 */
public final class ActivityCompanyFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout companyAppbar;

  @NonNull
  public final CollapsingToolbarLayout companyCollapseToolbar;

  @NonNull
  public final CardView companyMap;

  @NonNull
  public final Toolbar companyToolbar;

  @NonNull
  public final ImageView companyToolbarHeader;

  @NonNull
  public final ImageView companyToolbarTypeImage;

  /**
   * Not looked up by id: bind fills it with the root view itself, so coordinator and getRoot()
   * return the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton fabPhone;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final AboutCard cardAbout;

  @NonNull
  public final AdditionalInfoCard cardAdditionalInfo;

  @NonNull
  public final ContactCard cardContact;

  @NonNull
  public final ContactListCard cardContacts;

  @NonNull
  public final OpeningHoursCard cardHours;

  @NonNull
  public final View scrimBottom;

  @NonNull
  public final View scrimTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityCompanyFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout companyAppbar,
      @NonNull CollapsingToolbarLayout companyCollapseToolbar, @NonNull CardView companyMap,
      @NonNull Toolbar companyToolbar, @NonNull ImageView companyToolbarHeader,
      @NonNull ImageView companyToolbarTypeImage, @NonNull CoordinatorLayout coordinator,
      @NonNull FloatingActionButton fabPhone, @NonNull FrameLayout map,
      @NonNull AboutCard cardAbout, @NonNull AdditionalInfoCard cardAdditionalInfo,
      @NonNull ContactCard cardContact, @NonNull ContactListCard cardContacts,
      @NonNull OpeningHoursCard cardHours, @NonNull View scrimBottom, @NonNull View scrimTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.companyAppbar = companyAppbar;
    this.companyCollapseToolbar = companyCollapseToolbar;
    this.companyMap = companyMap;
    this.companyToolbar = companyToolbar;
    this.companyToolbarHeader = companyToolbarHeader;
    this.companyToolbarTypeImage = companyToolbarTypeImage;
    this.coordinator = coordinator;
    this.fabPhone = fabPhone;
    this.map = map;
    this.cardAbout = cardAbout;
    this.cardAdditionalInfo = cardAdditionalInfo;
    this.cardContact = cardContact;
    this.cardContacts = cardContacts;
    this.cardHours = cardHours;
    this.scrimBottom = scrimBottom;
    this.scrimTop = scrimTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the lookups in a fixed order inside the labeled block missingId, and any null result
   * breaks out early. For example, if both card_about and fab_phone are absent, the exception
   * names card_about because it is checked first.
   */
  @NonNull
  public static ActivityCompanyFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that failed
    // for the error path below.
    int id;
    missingId: {
      id = R.id.card_about;
      AboutCard cardAbout = ViewBindings.findChildViewById(rootView, id);
      if (cardAbout == null) {
        break missingId;
      }

      id = R.id.card_additional_info;
      AdditionalInfoCard cardAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.card_contact;
      ContactCard cardContact = ViewBindings.findChildViewById(rootView, id);
      if (cardContact == null) {
        break missingId;
      }

      id = R.id.card_contacts;
      ContactListCard cardContacts = ViewBindings.findChildViewById(rootView, id);
      if (cardContacts == null) {
        break missingId;
      }

      id = R.id.card_hours;
      OpeningHoursCard cardHours = ViewBindings.findChildViewById(rootView, id);
      if (cardHours == null) {
        break missingId;
      }

      id = R.id.company_appbar;
      AppBarLayout companyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (companyAppbar == null) {
        break missingId;
      }

      id = R.id.company_collapse_toolbar;
      CollapsingToolbarLayout companyCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (companyCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.company_map;
      CardView companyMap = ViewBindings.findChildViewById(rootView, id);
      if (companyMap == null) {
        break missingId;
      }

      id = R.id.company_toolbar;
      Toolbar companyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (companyToolbar == null) {
        break missingId;
      }

      id = R.id.company_toolbar_header;
      ImageView companyToolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (companyToolbarHeader == null) {
        break missingId;
      }

      id = R.id.company_toolbar_type_image;
      ImageView companyToolbarTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (companyToolbarTypeImage == null) {
        break missingId;
      }

      // The root is cast only here, after eleven lookups have passed. A missing earlier id
      // therefore surfaces as the NullPointerException below, while a root that is not a
      // CoordinatorLayout, with those ids present, fails with ClassCastException at this line.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fab_phone;
      FloatingActionButton fabPhone = ViewBindings.findChildViewById(rootView, id);
      if (fabPhone == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.scrim_bottom;
      View scrimBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrimBottom == null) {
        break missingId;
      }

      id = R.id.scrim_top;
      View scrimTop = ViewBindings.findChildViewById(rootView, id);
      if (scrimTop == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The first argument is the same object already stored in coordinator.
      return new ActivityCompanyFragmentBinding((CoordinatorLayout) rootView, companyAppbar,
          companyCollapseToolbar, companyMap, companyToolbar, companyToolbarHeader,
          companyToolbarTypeImage, coordinator, fabPhone, map, cardAbout, cardAdditionalInfo,
          cardContact, cardContacts, cardHours, scrimBottom, scrimTop, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable entry name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind never receive a half-filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
