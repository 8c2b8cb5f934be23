/*
 * Binds the views of the bookable detail layout to typed fields so callers can reach them without
 * repeated lookups. A caller either calls inflate, which builds the tree from
 * booking_fragment_bookable and passes it to bind, or calls bind on a tree it already has. bind
 * looks up each required id below the root in a fixed order and wraps three included sub-layouts
 * in their own binding objects. It throws NullPointerException naming the first id it cannot find.
 * The result only holds references: it keeps no other state and never changes the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Instances can only come from bind, because the constructor is private. Every field is final and
 * set once, so a binding stays tied to the single view tree it was created from and must be
 * recreated if that tree is inflated again.
 */
public final class BookableFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding for the included view found under R.id.appbar, not the raw view, so
   * the app bar's own children are reached through it.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView approval;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout, so a whole row can be shown or hidden with one call instead of touching each view.
   */
  @NonNull
  public final Group approvalGroup;

  @NonNull
  public final View approvalSeparator;

  /**
   * Like appBar and coverSlider, this is a nested binding rather than a view, created in bind from
   * the included layout's root.
   */
  @NonNull
  public final BookableBottomSheetBinding bookableBottomSheet;

  @NonNull
  public final ConstraintLayout bookableContent;

  @NonNull
  public final FrameLayout bookableWrapper;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final Group capacityGroup;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final AttachmentPagerBinding coverSlider;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionHeader;

  @NonNull
  public final View descriptionSeparator;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final Group filesGroup;

  @NonNull
  public final TextView filesHeader;

  @NonNull
  public final View filesSeparator;

  @NonNull
  public final ImageView iconApproval;

  @NonNull
  public final ImageView iconCapacity;

  @NonNull
  public final ImageView iconLocation;

  /**
   * Guidelines are invisible anchors that other views are constrained to. They are exposed so code
   * can read or move the left and right edges.
   */
  @NonNull
  public final Guideline leftPadding;

  @NonNull
  public final TextView location;

  @NonNull
  public final Group locationGroup;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pricing;

  @NonNull
  public final TextView pricingHeader;

  @NonNull
  public final TextView pricingInfo;

  @NonNull
  public final View pricingSeparator;

  @NonNull
  public final Guideline rightPadding;

  @NonNull
  public final View spacer;

  /**
   * Found by id like the other children, not taken from the root, so it is a separate object from
   * getRoot's CoordinatorLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Arguments are positional and many neighbours share a type, such as the runs of TextViews,
   * Groups and ImageViews. The call at the end of bind must follow this order exactly, because a
   * swap still compiles but puts the wrong view in a field.
   */
  private BookableFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull TextView approval, @NonNull Group approvalGroup, @NonNull View approvalSeparator,
      @NonNull BookableBottomSheetBinding bookableBottomSheet,
      @NonNull ConstraintLayout bookableContent, @NonNull FrameLayout bookableWrapper,
      @NonNull TextView capacity, @NonNull Group capacityGroup, @NonNull TextView category,
      @NonNull ImageView categoryIcon, @NonNull AttachmentPagerBinding coverSlider,
      @NonNull TextView description, @NonNull TextView descriptionHeader,
      @NonNull View descriptionSeparator, @NonNull RecyclerView files, @NonNull Group filesGroup,
      @NonNull TextView filesHeader, @NonNull View filesSeparator, @NonNull ImageView iconApproval,
      @NonNull ImageView iconCapacity, @NonNull ImageView iconLocation,
      @NonNull Guideline leftPadding, @NonNull TextView location, @NonNull Group locationGroup,
      @NonNull TextView name, @NonNull TextView pricing, @NonNull TextView pricingHeader,
      @NonNull TextView pricingInfo, @NonNull View pricingSeparator,
      @NonNull Guideline rightPadding, @NonNull View spacer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.approval = approval;
    this.approvalGroup = approvalGroup;
    this.approvalSeparator = approvalSeparator;
    this.bookableBottomSheet = bookableBottomSheet;
    this.bookableContent = bookableContent;
    this.bookableWrapper = bookableWrapper;
    this.capacity = capacity;
    this.capacityGroup = capacityGroup;
    this.category = category;
    this.categoryIcon = categoryIcon;
    this.coverSlider = coverSlider;
    this.description = description;
    this.descriptionHeader = descriptionHeader;
    this.descriptionSeparator = descriptionSeparator;
    this.files = files;
    this.filesGroup = filesGroup;
    this.filesHeader = filesHeader;
    this.filesSeparator = filesSeparator;
    this.iconApproval = iconApproval;
    this.iconCapacity = iconCapacity;
    this.iconLocation = iconLocation;
    this.leftPadding = leftPadding;
    this.location = location;
    this.locationGroup = locationGroup;
    this.name = name;
    this.pricing = pricing;
    this.pricingHeader = pricingHeader;
    this.pricingInfo = pricingInfo;
    this.pricingSeparator = pricingSeparator;
    this.rightPadding = rightPadding;
    this.spacer = spacer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind cast from its argument, which is the outermost view
    // of the layout.
    return rootView;
  }

  @NonNull
  public static BookableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become LayoutParams for that parent's
    // type. Attaching is left false because with true the inflater would return the parent, and
    // bind needs the layout root itself.
    View root = inflater.inflate(R.layout.booking_fragment_bookable, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookableFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out, id
    // still holds that view's id for the message below. For example, if approval is found but
    // approval_group is absent, the break leaves id equal to R.id.approval_group and no later id
    // is checked.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches below rootView, not rootView itself. The type of the result is
      // fixed by the variable it is assigned to.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so any exception it throws
      // propagates from here before the remaining ids of this layout are checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      id = R.id.approval;
      TextView approval = ViewBindings.findChildViewById(rootView, id);
      if (approval == null) {
        break missingId;
      }

      id = R.id.approval_group;
      Group approvalGroup = ViewBindings.findChildViewById(rootView, id);
      if (approvalGroup == null) {
        break missingId;
      }

      id = R.id.approval_seperator;
      View approvalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (approvalSeparator == null) {
        break missingId;
      }

      id = R.id.bookable_bottom_sheet;
      View bookableBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bookableBottomSheet == null) {
        break missingId;
      }
      // Same pattern as the app bar: the found include root is handed to its own binding class,
      // and only the resulting binding is kept.
      BookableBottomSheetBinding binding_bookableBottomSheet = BookableBottomSheetBinding.bind(bookableBottomSheet);

      id = R.id.bookable_content;
      ConstraintLayout bookableContent = ViewBindings.findChildViewById(rootView, id);
      if (bookableContent == null) {
        break missingId;
      }

      id = R.id.bookable_wrapper;
      FrameLayout bookableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bookableWrapper == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacity_group;
      Group capacityGroup = ViewBindings.findChildViewById(rootView, id);
      if (capacityGroup == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.cover_slider;
      View coverSlider = ViewBindings.findChildViewById(rootView, id);
      if (coverSlider == null) {
        break missingId;
      }
      // The cover slider is kept only as its AttachmentPagerBinding, so its inner views are
      // reached through coverSlider rather than through this class.
      AttachmentPagerBinding binding_coverSlider = AttachmentPagerBinding.bind(coverSlider);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_header;
      TextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.description_seperator;
      View descriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSeparator == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.files_group;
      Group filesGroup = ViewBindings.findChildViewById(rootView, id);
      if (filesGroup == null) {
        break missingId;
      }

      id = R.id.files_header;
      TextView filesHeader = ViewBindings.findChildViewById(rootView, id);
      if (filesHeader == null) {
        break missingId;
      }

      id = R.id.files_seperator;
      View filesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (filesSeparator == null) {
        break missingId;
      }

      id = R.id.icon_approval;
      ImageView iconApproval = ViewBindings.findChildViewById(rootView, id);
      if (iconApproval == null) {
        break missingId;
      }

      id = R.id.icon_capacity;
      ImageView iconCapacity = ViewBindings.findChildViewById(rootView, id);
      if (iconCapacity == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.left_padding;
      Guideline leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_group;
      Group locationGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pricing;
      TextView pricing = ViewBindings.findChildViewById(rootView, id);
      if (pricing == null) {
        break missingId;
      }

      id = R.id.pricing_header;
      TextView pricingHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricingHeader == null) {
        break missingId;
      }

      id = R.id.pricing_info;
      TextView pricingInfo = ViewBindings.findChildViewById(rootView, id);
      if (pricingInfo == null) {
        break missingId;
      }

      id = R.id.pricing_seperator;
      View pricingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pricingSeparator == null) {
        break missingId;
      }

      id = R.id.right_padding;
      Guideline rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. A tree that has every child
      // id but a different root type fails here with ClassCastException instead of
      // NullPointerException.
      return new BookableFragmentBinding((CoordinatorLayout) rootView, binding_appBar, approval,
          approvalGroup, approvalSeparator, binding_bookableBottomSheet, bookableContent,
          bookableWrapper, capacity, capacityGroup, category, categoryIcon, binding_coverSlider,
          description, descriptionHeader, descriptionSeparator, files, filesGroup, filesHeader,
          filesSeparator, iconApproval, iconCapacity, iconLocation, leftPadding, location,
          locationGroup, name, pricing, pricingHeader, pricingInfo, pricingSeparator, rightPadding,
          spacer, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // with something like id/approval_group rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
