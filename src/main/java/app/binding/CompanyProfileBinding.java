/*
 * Holds typed references to the views of a company profile screen whose root is a
 * CoordinatorLayout, including three contact list cards, a contact card, a collapsing app bar with
 * toolbar images, a chat button, a top scrim and a swipe-refresh container. The static bind method
 * looks up each required child by id in a fixed order and stops at the first one that is absent by
 * throwing. Otherwise it passes all of them to the private constructor. Callers then read the
 * public final fields and getRoot, none of which change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.ui.profile.views.ContactCard;
import com.ixretec.ixretec.ui.profile.views.ContactListCard;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CompanyProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose narrowed return type lets callers use it as
     * a CoordinatorLayout without a cast.
     */
    private final CoordinatorLayout rootCoordinator;

    public final ContactListCard cardCommunities;

    public final ContactListCard cardCommunityManagerOf;

    public final ContactCard cardContact;

    public final ContactListCard cardUserOf;

    public final AppBarLayout companyAppBar;

    public final CollapsingToolbarLayout companyCollapseToolbar;

    public final Toolbar companyToolbar;

    public final ImageView companyToolbarHeader;

    public final ImageView companyToolbarTypeImage;

    /**
     * Same object as the root: bind passes the cast rootView for both this field and
     * rootCoordinator.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final FloatingActionButton fabChat;

    public final View scrimTop;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * returned a non-null view; no field is ever null.
     */
    private CompanyProfileBinding(CoordinatorLayout rootCoordinator,
            ContactListCard cardCommunities, ContactListCard cardCommunityManagerOf,
            ContactCard cardContact, ContactListCard cardUserOf, AppBarLayout companyAppBar,
            CollapsingToolbarLayout companyCollapseToolbar, Toolbar companyToolbar,
            ImageView companyToolbarHeader, ImageView companyToolbarTypeImage,
            CoordinatorLayout coordinatorLayout, FloatingActionButton fabChat, View scrimTop,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootCoordinator = rootCoordinator;
        this.cardCommunities = cardCommunities;
        this.cardCommunityManagerOf = cardCommunityManagerOf;
        this.cardContact = cardContact;
        this.cardUserOf = cardUserOf;
        this.companyAppBar = companyAppBar;
        this.companyCollapseToolbar = companyCollapseToolbar;
        this.companyToolbar = companyToolbar;
        this.companyToolbarHeader = companyToolbarHeader;
        this.companyToolbarTypeImage = companyToolbarTypeImage;
        this.coordinatorLayout = coordinatorLayout;
        this.fabChat = fabChat;
        this.scrimTop = scrimTop;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the exact view given to bind, so showing this root shows the whole bound
        // hierarchy.
        return rootCoordinator;
    }

    @NonNull
    public static CompanyProfileBinding bind(@NonNull View rootView) {
        // Declared outside the nested checks and reassigned before each lookup, so when any check
        // fails it still holds the id of the view that was not found.
        int id;
        id = R.id.card_communities;
        // The lookup is generic, so the result is cast at this assignment; a view with this id but
        // of another class throws ClassCastException here rather than the missing-view error.
        ContactListCard cardCommunities = ViewBindings.findChildViewById(rootView, id);
        if (cardCommunities != null) {
            id = R.id.card_community_manager_of;
            ContactListCard cardCommunityManagerOf = ViewBindings.findChildViewById(rootView, id);
            if (cardCommunityManagerOf != null) {
                id = R.id.card_contact;
                ContactCard cardContact = ViewBindings.findChildViewById(rootView, id);
                if (cardContact != null) {
                    id = R.id.card_user_of;
                    ContactListCard cardUserOf = ViewBindings.findChildViewById(rootView, id);
                    if (cardUserOf != null) {
                        id = R.id.company_appbar;
                        AppBarLayout companyAppBar = ViewBindings.findChildViewById(rootView, id);
                        if (companyAppBar != null) {
                            id = R.id.company_collapse_toolbar;
                            CollapsingToolbarLayout companyCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
                            if (companyCollapseToolbar != null) {
                                id = R.id.company_toolbar;
                                Toolbar companyToolbar = ViewBindings.findChildViewById(rootView, id);
                                if (companyToolbar != null) {
                                    id = R.id.company_toolbar_header;
                                    ImageView companyToolbarHeader = ViewBindings.findChildViewById(rootView, id);
                                    if (companyToolbarHeader != null) {
                                        id = R.id.company_toolbar_type_image;
                                        ImageView companyToolbarTypeImage = ViewBindings.findChildViewById(rootView, id);
                                        if (companyToolbarTypeImage != null) {
                                            // The root is not looked up but cast directly, so a
                                            // rootView that is not a CoordinatorLayout throws
                                            // ClassCastException here, after the first nine
                                            // lookups have already succeeded.
                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                            id = R.id.fab_chat;
                                            FloatingActionButton fabChat = ViewBindings.findChildViewById(rootView, id);
                                            if (fabChat != null) {
                                                id = R.id.scrim_top;
                                                View scrimTop = ViewBindings.findChildViewById(rootView, id);
                                                if (scrimTop != null) {
                                                    id = R.id.swipe_refresh_layout;
                                                    SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (swipeRefreshLayout != null) {
                                                        // Reached only when all twelve child lookups
                                                        // succeeded; rootView is cast again for the private
                                                        // root, giving two fields that point to one view.
                                                        return new CompanyProfileBinding((CoordinatorLayout) rootView, cardCommunities, cardCommunityManagerOf, cardContact, cardUserOf, companyAppBar, companyCollapseToolbar, companyToolbar, companyToolbarHeader, companyToolbarTypeImage, coordinatorLayout, fabChat, scrimTop, swipeRefreshLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if card_contact is absent, card_communities and card_community_manager_of are
        // found, the third check fails, and id still equals R.id.card_contact, so getResourceName
        // yields its full name ending in id/card_contact.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding is all or nothing: no partial object is returned, and the unchecked exception
        // carries the missing view's resource name in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
