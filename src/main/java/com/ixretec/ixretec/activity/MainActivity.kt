/*
 * Hosts the app's main screen: a NavHostFragment graph, a bottom tab bar and a Material Drawer
 * side menu whose account header lists the user's environments. onCreate builds the drawer header
 * and sticky items, installs a Glide-backed drawer image loader and sets up navigation. It then
 * observes the AccountViewModel's flows (auth state, account, environments, active environment,
 * start destination, company, community, services, counts, welcome, brand) and turns each emission
 * into drawer, tab, dialog or navigation changes. The view model owns the data; the activity keeps
 * only activeCompanyId, activeEnvironmentId and the open company-switch dialog, which it compares
 * against new emissions to detect changes.
 */
package com.ixretec.ixretec.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import auth.AuthManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Brand
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.Environment
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.Welcome
import com.ixretec.ixretec.auth.MfaVerifyState
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.notifications.NotificationActionHandler
import com.ixretec.ixretec.ui.main.AccountViewModel
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.getFormattedText
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.materialdrawer.holder.BadgeStyle
import com.mikepenz.materialdrawer.holder.ColorHolder
import com.mikepenz.materialdrawer.holder.DimenHolder
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.NavigationDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Badgeable
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.iconRes
import com.mikepenz.materialdrawer.model.interfaces.nameText
import com.mikepenz.materialdrawer.model.interfaces.withName
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.mikepenz.materialdrawer.util.addStickyDrawerItems
import com.mikepenz.materialdrawer.util.getDrawerItem
import com.mikepenz.materialdrawer.util.removeAllItems
import com.mikepenz.materialdrawer.util.setItems
import com.mikepenz.materialdrawer.util.setupWithNavController
import com.mikepenz.materialdrawer.util.updateItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.MainActivityBinding
import app.dialog.AccountEditDialog
import app.di.AccountDirections
import drawer.header.EnvironmentDrawerItem
import drawer.header.EnvironmentAccountHeaderView
import images.applyCircleTransform
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import navigation.analytics.FirebaseScreenLogger
import navigation.analytics.NavStartStateMapper
import navigation.analytics.openService
import app.repository.AccountRepository
import avatar.LetterTileGenerator
import timber.log.Timber
import app.ui2.BadgeDrawable
import app.ui2.hide
import app.ui2.show

/** Main activity that holds the main navigation handled by a [NavController]. */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    // Firebase Analytics
    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Activity-scoped AccountViewModel obtained through viewModels(); it outlives configuration
     * changes, so flags such as isWelcomeShowing and isNameMigrationShowing kept there survive a
     * rotation while the activity's own fields do not.
     */
    val viewModel by viewModels<AccountViewModel>()

    /**
     * Registered in setupNavigation as a destination-changed listener on the NavController, so it
     * sees every navigation the activity or its fragments perform.
     */
    @Inject lateinit var destinationChangeLogger: FirebaseScreenLogger

    /**
     * Built and attached to binding.slider in onCreate; populateEnvironmentHeader refills it and
     * bindAccountHeader looks up its image and text views by id.
     */
    private lateinit var accountHeader: EnvironmentAccountHeaderView
    /**
     * The same view as binding.slider, assigned in onCreate before addDrawerItems runs;
     * addDrawerItems and every later drawer update need it to be set first.
     */
    private lateinit var drawer: MaterialDrawerSliderView

    /**
     * Id of the last company applyCompany saw; null until the first company arrives and again
     * after logout. A change from one non-null id to another sends navigation back to the graph's
     * start destination.
     */
    private var activeCompanyId: String? = null
    /**
     * Id of the last environment showEnvironmentSwitched saw; comparing it with the next emission
     * decides whether the switched snackbar appears. populateEnvironmentHeader declares its own
     * local of the same name and does not touch this field.
     */
    private var activeEnvironmentId: String? = null

    /**
     * Held so showCompanySwitchOrEmpty can tell whether a blocking dialog is already up, and so it
     * can be dismissed when environments appear or a company switch succeeds.
     */
    private var companySwitchDialog: AlertDialog? = null

    /**
     * Receives the launching intent in onStart and the arguments of every destination the
     * NavController moves to.
     */
    @Inject lateinit var notificationHandler: NotificationActionHandler

    @Inject lateinit var preferences: AuthManager

    private lateinit var binding: MainActivityBinding

    /**
     * The window features are requested and the theme is set before super.onCreate and
     * setContentView, because requestFeature must run before any content is added and the inflated
     * views must pick up the theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setTheme(R.style.Ixretec_Theme)

        super.onCreate(savedInstanceState)

        // initialize binding
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Material Drawer
        accountHeader =
                EnvironmentAccountHeaderView(this).run {
                    // Binds the header to the drawer slider, so the profile list and header appear
                    // inside the side menu.
                    attachToSliderView(binding.slider)
                    // Tapping the already current profile only closes the drawer; tapping another
                    // one logs a switch event, closes the drawer and asks the view model to switch
                    // to that profile's environment. The lambda returns current, so its result is
                    // true only for the active profile.
                    onAccountChangeListener = { _, profile, current ->
                        if (current) {
                            binding.drawerLayout.closeDrawers()
                        } else {
                            mFirebaseAnalytics.logEvent("switch_company", bundleOf("origin" to "menu"))
                            binding.drawerLayout.closeDrawers()
                            // Only EnvironmentDrawerItem entries carry an environment;
                            // populateEnvironmentHeader adds profiles of that type alone.
                            if (profile is EnvironmentDrawerItem) {
                                viewModel.switchEnvironment(profile.environment)
                            }
                        }
                        current
                    }
                    // A tap on the current profile's header image opens the company profile and
                    // consumes the event; for any other profile it returns false and leaves the
                    // click to the library.
                    onAccountHeaderProfileImageListener = { _, _, current ->
                        if (current) {
                            showCompanyProfile()
                            binding.drawerLayout.closeDrawers()
                            true
                        } else {
                            false
                        }
                    }
                    threeSmallProfileImages = false
                    selectionListEnabledForSingleProfile = false
                    paddingBelowHeader = false
                    dividerBelowHeader = true
                    currentHiddenInList = true
                    height = DimenHolder.fromResource(R.dimen.material_drawer_account_header_height)
                    // Restores the header's own state from the saved bundle when the activity is
                    // recreated; on a fresh start the bundle is null.
                    withSavedInstance(savedInstanceState)
                    this
                }

        // Set up a Material Drawer and AccountHeaderView
        // ---------------------------------------------------------------------------------------------

        // Create the drawer
        drawer =
                binding.slider.apply {
                    // Only one drawer item can be selected at a time.
                    multiSelect = false

                    // Links the slider to the NavController, so NavigationDrawerItem entries
                    // navigate by their action or destination id when clicked.
                    setupWithNavController(getNavController())
                }

        // Runs once, after drawer is assigned; it reads the company value available at this
        // moment, so the profile item's label and icon reflect that value.
        addDrawerItems()

        // Nav Drawer images
        // ---------------------------------------------------------------------------------------------
        DrawerImageLoader.init(object : AbstractDrawerImageLoader() {
            // Created lazily from the first image view's context and then reused for every load
            // and cancel.
            private var glide: RequestManager? = null

            override fun set(
                imageView: ImageView,
                uri: Uri,
                placeholder: Drawable,
                tag: String?
            ) {
                Log.d(TAG, "DrawerImageLoader: uri=$uri, tag=$tag")
                var placeholderImage = placeholder
                // The account header background gets the cover placeholder instead of the
                // placeholder the library supplies.
                if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name == tag) {
                    placeholderImage = ContextCompat.getDrawable(imageView.context, R.drawable.placeholder_cover)!!
                }
                if (glide == null) {
                    glide = Glide.with(imageView.context)
                }
                // Images that are neither profile nor profile-item pictures load as-is, with the
                // placeholder also used on error; profile pictures are fitted and cut into a
                // circle.
                if (DrawerImageLoader.Tags.PROFILE.name != tag && DrawerImageLoader.Tags.PROFILE_DRAWER_ITEM.name != tag) {
                    glide!!
                        .load(uri)
                        .placeholder(placeholderImage)
                        .error(placeholderImage)
                        .into(imageView)
                } else {
                    glide!!
                        .load(uri)
                        .placeholder(placeholderImage)
                        .fitCenter()
                        .applyCircleTransform(true, imageView.context)
                        .into(imageView)
                }
            }

            // Mirrors set(): the cover drawable for the header, a circle for profile pictures, and
            // the library default for every other tag.
            override fun placeholder(ctx: Context, tag: String?): Drawable {
                if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name == tag) {
                    return ContextCompat.getDrawable(ctx, R.drawable.placeholder_cover)!!
                }
                if (DrawerImageLoader.Tags.PROFILE.name != tag && DrawerImageLoader.Tags.PROFILE_DRAWER_ITEM.name != tag) {
                    return super.placeholder(ctx, tag)
                }
                return ContextCompat.getDrawable(ctx, R.drawable.circle)!!
            }

            // Clears any pending Glide request for a recycled view; when no image was ever loaded
            // glide is still null and nothing happens.
            override fun cancel(imageView: ImageView) {
                glide?.clear(imageView)
            }
        })

        // Set up the navigation
        // ---------------------------------------------------------------------------------------------
        setupNavigation()

        // Listen for auth state changes
        // ---------------------------------------------------------------------------------------------
        viewModel.setReload(savedInstanceState == null)

        // Idle and Processing both hide the tabs and empty the drawer and header. Idle also
        // removes the fragment tagged TAG; commitAllowingStateLoss lets that removal proceed even
        // if state has already been saved. Processing opens the logging-out screen, and LoggedIn
        // pops that screen again when it is still on top.
        viewModel.getAuthState().asLiveData(lifecycleScope.coroutineContext).observe(this) { session ->
            val isIdle = session is AccountViewModel.AuthState.Idle
            if (isIdle || session is AccountViewModel.AuthState.Processing) {
                // Hide the navigation tabs and clear the drawer
                binding.navigationTabs.hide()
                binding.drawerLayout.closeDrawers()
                accountHeader.clear()
                drawer.removeAllItems()
            }
            if (isIdle) {
                val fragment = supportFragmentManager.findFragmentByTag(TAG)
                if (fragment != null) {
                    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
            if (session is AccountViewModel.AuthState.Processing) {
                binding.drawerLayout.closeDrawers()
                getNavController().navigate(R.id.loggingOutFragment)
            }
            if (session is AccountViewModel.AuthState.LoggedIn) {
                // If logging in complete, also remove the logout screen.
                if (getNavController().currentDestination?.id == R.id.loggingOutFragment) {
                    getNavController().popBackStack()
                }
            }
        }

        // Account update workflow
        // ---------------------------------------------------------------------------------------------
        viewModel.getAccount().asLiveData(lifecycleScope.coroutineContext).observe(this) { account: Account? ->
            bindAccountHeader(account)
            if (account != null) {
                viewModel.saveAccount(account = account)
            }
        }

        // Observe the environment list and populate the header/drawer
        viewModel.getEnvironments()
            .asLiveData(lifecycleScope.coroutineContext)
            .observe(this) { environments ->
                if (environments != null) {
                    // The header is refilled first, then the same list decides whether the
                    // blocking no-environment dialog must be shown or dismissed.
                    populateEnvironmentHeader(environments)
                    showCompanySwitchOrEmpty(environments)
                }
            }

        // Handle environment changes
        viewModel.getEnvironment()
            .asLiveData(lifecycleScope.coroutineContext)
            .observe(this) { environment ->
                if (environment != null) {
                    // Only non-null environments reach the snackbar logic; a null emission leaves
                    // activeEnvironmentId as it was.
                    showEnvironmentSwitched(environment)
                }
            }

        // Navigation workflow
        // ---------------------------------------------------------------------------------------------
        viewModel.getNav().asLiveData(lifecycleScope.coroutineContext).observe(this) { destination ->
            navigateToDestination(
                    destination.navStartState.startDestination,
                    intent.extras,
                    destination.mfaState
            )
            selectBottomTab(destination.navStartState.bottomMenu)
        }
        viewModel.getCompany().asLiveData(lifecycleScope.coroutineContext).observe(this) { company: Company? ->
            applyCompany(company)
        }

        viewModel.getCommunity()
            .asLiveData(lifecycleScope.coroutineContext)
            .observe(this) { community: CommunityEntity? -> applyCommunity(community) }

        // Update the services

        viewModel.getServicesResult().observe(this) { result: Resource<List<Service>>? ->
            onServicesChanged(result)
        }

        // Get updates for the notification count
        viewModel.getVerificationResult().observe(this) { res ->
            Timber.i("getNotificationCount $res")
            if (res != null) {
                res.data?.let {
                    updateNotificationBadge(it)
                }
            }
        }

        // Show the welcome dialog until it is seen and the terms are accepted
        viewModel.getWelcome().asLiveData(lifecycleScope.coroutineContext).observe(this) { welcome: Welcome? ->
            if (welcome != null) {
                // The dialog is shown while the welcome is unseen or the terms are unaccepted.
                // isWelcomeShowing is set right after show() and cleared on dismiss, so further
                // emissions while it is open do not stack another dialog. The terms line with its
                // link is shown only when the terms are not yet accepted.
                if ((!welcome.hasSeen || !welcome.hasAcceptedTerms) && !viewModel.isWelcomeShowing) {
                    val view = LayoutInflater.from(this).inflate(R.layout.dialog_welcome, null)
                    val welcomeText: TextView = view.findViewById(R.id.welcome_text)
                    welcomeText.text = welcome.welcomeText!!.fromHtmlWithBullets()
                    welcomeText.movementMethod = LinkMovementMethod.getInstance()
                    if (!welcome.hasAcceptedTerms) {
                        val termsText: TextView = view.findViewById(R.id.welcome_terms_text)
                        termsText.text = getFormattedText(R.string.click_accept_terms, welcome.termsUrl!!)
                        termsText.movementMethod = LinkMovementMethod.getInstance()
                        termsText.show()
                    }
                    MaterialAlertDialogBuilder(this)
                        .setTitle(welcome.header!!.fromHtmlWithBullets())
                        .setView(view)
                        .setNegativeButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .setOnDismissListener {
                            // Any dismissal, including the OK button, reports the welcome as seen
                            // before the flag is cleared.
                            viewModel.markWelcomeSeen()
                            viewModel.isWelcomeShowing = false
                        }
                        .show()
                    viewModel.isWelcomeShowing = true
                }
            }
        }

        // Offer the app of another brand when the account belongs to it
        viewModel.getWrongBrandFlow().asLiveData(lifecycleScope.coroutineContext).observe(this) { brand: Brand? ->
            if (brand != null) {
                // One fixed brand id is ignored; any other brand gets a dialog that offers its
                // Android app link.
                if (brand.id == "441608197274132525") {
                    onNoOp()
                } else {
                    val brandName = brand.name.fromHtmlWithBullets()
                    MaterialAlertDialogBuilder(this)
                        .setMessage(getFormattedText(R.string.switch_brand_notice, brandName, brandName))
                        .setPositiveButton(R.string.download) { _, _ ->
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The download button opens the brand's Android link through an
                            // ACTION_VIEW intent, leaving the choice of handling app to the
                            // system.
                            intent.data = Uri.parse(brand.appLinks.android)
                            startActivity(intent)
                        }
                        .setOnDismissListener { viewModel.updateLastSeenWrongBrandDialog() }
                        .show()
                }
            }
        }

        // Bottom chat tab update
        viewModel.getUnreadCountFlow().asLiveData(lifecycleScope.coroutineContext).observe(this) { unreadCount ->
            showChatBadge(unreadCount)
        }
    }

    /**
     * Gets or attaches the badge on the chat tab and re-applies the theme colour on every call.
     * For example, a count of 3 shows a visible badge reading 3, and a count of 0 hides it while
     * keeping the badge object.
     */
    private fun showChatBadge(unreadCount: Int) {
        val badge = binding.navigationTabs.getOrCreateBadge(R.id.nav_chat)
        badge.backgroundColor = resolveThemeAttribute(R.attr.colorSecondary)
        if (unreadCount == 0) {
            badge.isVisible = false
        } else {
            badge.isVisible = true
            badge.number = unreadCount
        }
    }

    /**
     * Closes the drawer after the base teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Lets the NavController open a deep link carried by an intent delivered to the already
     * running activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getNavController().handleDeepLink(intent)
    }

    /**
     * With the reload set in onCreate, reload is true only from a fresh creation until the first
     * pause.
     */
    override fun onPause() {
        super.onPause()
        // onResume should not reload the data.
        viewModel.setReload(false)
    }

    /**
     * The device token is registered again on every resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.registerDeviceToken()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The notification intent is handled before routing, on every start, including starts
        // after returning from another app.
        notificationHandler.handleIntent(intent)
        // Signed in: on to the account's home screen; else the account manager starts the login.
        // Runs on every start, so the account a finished login added is picked up here.
        viewModel.routeAccount(getString(R.string.account_type), getString(R.string.authentication_TOKEN))
    }

    /**
     * The bottom start destinations count as top-level, so Up on them opens the drawer layout
     * instead of popping; otherwise the NavController navigates up, and when it cannot the
     * fallback returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = getNavController()
        val appBarConfiguration =
                AppBarConfiguration.Builder(NavStartStateMapper.bottomNavStartIds)
                        .setOpenableLayout(binding.drawerLayout)
                        .setFallbackOnNavigateUpListener { false }
                        .build()

        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    /**
     * Looks up the controller from the NavHostFragment on each call; it works only after
     * setContentView has inflated the container and its fragment.
     */
    private fun getNavController(): NavController =
            binding.navHostFragment.getFragment<NavHostFragment>().navController

    /**
     * Adds four sticky items in this order: notifications, profile, about, logout. Notifications
     * and about are wrapped in NavigationDrawerItem with global action ids, so clicking them
     * navigates; updateNotificationBadge later finds the notifications item by that action id.
     */
    private fun addDrawerItems() {
        val notifications =
                PrimaryDrawerItem().withName(R.string.notifications).also {
                    it.iconRes = R.drawable.sc_notification_bell
                    it.isIconTinted = true
                    it.badgeStyle = BadgeStyle().apply {
                        color = ColorHolder.fromColor(resolveThemeAttribute(R.attr.colorSecondary))
                        textColor = ColorHolder.fromColor(resolveThemeAttribute(R.attr.colorOnSecondary))
                    }
                    it.isSelectable = false
                }

        drawer.addStickyDrawerItems(NavigationDrawerItem(R.id.action_global_notificationsFragment, notifications))

        // This is the company value at the moment of the call; null makes both checks below fail,
        // so the label falls through to the company profile.
        val account = viewModel.getCompany().value
        val myProfile = PrimaryDrawerItem()
        myProfile.apply {
            isSelectable = false
            onDrawerItemClickListener = { _, _, _ ->
                showCompanyProfile()
                true
            }
        }
        // Groups and communities get the community label, households the household label, and
        // everything else the company label; for example, a company with group false and
        // entityType HOUSEHOLD gets the household profile entry.
        if (account?.group == true || account?.entityType == EntityType.COMMUNITY) {
            myProfile.withName(R.string.my_community_profile).also {
                it.iconRes = R.drawable.sc_coffee
            }
        } else {
            if (account?.entityType == EntityType.HOUSEHOLD) {
                myProfile.withName(R.string.my_household_profile).also {
                    it.iconRes = R.drawable.sc_home
                }
            } else {
                myProfile.withName(R.string.my_company_profile).also {
                    it.iconRes = R.drawable.sc_office_building
                }
            }
        }

        // The profile item opens the company profile through its click listener instead of
        // navigating by id, so it is added without a NavigationDrawerItem wrapper.
        drawer.addStickyDrawerItems(myProfile)

        val about =
                PrimaryDrawerItem().withName(R.string.about).also {
                    it.iconRes = R.drawable.sc_information_circle
                    it.isSelectable = false
                }

        drawer.addStickyDrawerItems(NavigationDrawerItem(R.id.action_global_aboutFragment, about))

        val logout =
                PrimaryDrawerItem().withName(R.string.drawer_logout).also {
                    it.iconRes = R.drawable.sc_logout
                    it.isSelectable = false
                    // Returns true after logout to mark the click as handled.
                    it.onDrawerItemClickListener = { _, _, _ ->
                        logout()
                        true
                    }
                }

        drawer.addStickyDrawerItems(logout)
    }

    /**
     * Returns early for a null result or a load that has no data yet, so items already in the
     * drawer stay while a load is in flight. Otherwise the list is rebuilt from scratch.
     */
    private fun onServicesChanged(result: Resource<List<Service>>?) {
        if (result == null || (result.status == Resource.Status.LOADING && result.data == null)) {
            return
        }
        val items = ArrayList<IDrawerItem<*>>()
        val community = viewModel.getCommunity().value
        // Without a community, or while it is in prelaunch for the current account, the list stays
        // empty and setItems below clears every non-sticky item.
        if (community != null && !community.shouldShowPrelaunch(viewModel.getAccount().value)) {
            // The access card entry appears only when the community's metadata modules include
            // accessCard, and it opens the account screen for the current account id.
            if (viewModel.getCommunity().value?.communityMetaData?.modules?.contains("accessCard") == true) {
                val accessCard =
                        PrimaryDrawerItem().withName(R.string.access_card).also {
                            it.iconRes = R.drawable.sc_id
                            it.isIconTinted = true
                            it.isSelectable = false
                            it.onDrawerItemClickListener = { _, _, _ ->
                                mFirebaseAnalytics.logEvent("view_access_card", bundleOf("origin" to "menu"))
                                val account = viewModel.getAccount().value
                                if (account != null) {
                                    getNavController().navigate(AccountDirections.toAccount(account.id))
                                }
                                true
                            }
                        }
                items.add(accessCard)
            }
            val account = viewModel.getAccount().value
            // The files entry depends on the account's chat flag and navigates straight to
            // filesFragment.
            if (account != null && account.hasChatEnabled) {
                val files =
                        PrimaryDrawerItem().withName(R.string.tab_files).also {
                            it.iconRes = R.drawable.sc_folder
                            it.isSelectable = false
                            it.isIconTinted = true
                        }
                items.add(NavigationDrawerItem(R.id.filesFragment, files))
            }
            // One entry per service, named from its HTML name with its own icon, opening through
            // openService with the side_menu origin. For example, access card plus files plus two
            // services gives four items in that order.
            result.data?.forEach { service ->
                val serviceItem =
                        PrimaryDrawerItem().also {
                            it.nameText = service.name.fromHtmlWithBullets()
                            it.iconRes = service.getIconRes(this)
                            it.isIconTinted = true
                            it.isSelectable = false
                            it.onDrawerItemClickListener = { _, _, _ ->
                                getNavController().openService(service, "side_menu")
                                true
                            }
                        }
                items.add(serviceItem)
            }
        }
        // Replaces the drawer's main item list; the sticky items added in addDrawerItems are kept
        // separately and are not affected.
        drawer.setItems(*items.toTypedArray())
    }

    /**
     * Opens the name editor only for an account with both names empty and while neither the
     * welcome dialog nor this editor is showing; the view model flag blocks repeats from later
     * account emissions.
     */
    private fun showNameMigration(account: Account) {
        if (account.firstName.isEmpty() && account.lastName.isEmpty() &&
                !viewModel.isWelcomeShowing && !viewModel.isNameMigrationShowing) {
            viewModel.isNameMigrationShowing = true
            val dialogFragment = AccountEditDialog.newInstance(account)
            // On ON_DESTROY during a configuration change the dialog fragment comes back on its
            // own, so the flag is cleared only when the activity is not changing configurations.
            dialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations) {
                    viewModel.isNameMigrationShowing = false
                }
            })
            dialogFragment.show(supportFragmentManager, "migrate_name")
        }
    }

    /**
     * Each bottom menu has one item that identifies it: nav_storeban, nav_message or nav_chat. The
     * menu is cleared and re-inflated only when the requested menu's item is missing; for example,
     * a chat menu on screen with a request for the storeban menu finds no nav_storeban and swaps
     * menus.
     */
    private fun selectBottomTab(@MenuRes menuRes: Int) {
        val menu = binding.navigationTabs.menu
        // Only inflate the menu when it is not the one already shown
        if ((menuRes == R.menu.main_bottom_nav_storeban && menu.findItem(R.id.nav_storeban) == null) ||
                (menuRes == R.menu.main_botton_nav && menu.findItem(R.id.nav_message) == null) ||
                (menuRes == R.menu.main_bottom_nav_chat && menu.findItem(R.id.nav_chat) == null)) {
            binding.navigationTabs.menu.clear()
            binding.navigationTabs.inflateMenu(menuRes)
            // Clearing the menu dropped the chat badge with its item: it is set again from the count.
            if (menuRes == R.menu.main_bottom_nav_chat) showChatBadge(viewModel.getUnreadCountFlow().value)
        }
        // Tabs are shown when the current destination declares a showBottomNav argument at all,
        // whatever its value; hiding is left to the fragment callbacks in setupNavigation.
        val arguments = getNavController().currentDestination?.arguments
        if (arguments != null && arguments.containsKey("showBottomNav")) {
            binding.navigationTabs.show()
        }
    }

    private fun onNoOp() {}

    /**
     * Sets an initial graph with nav_message as start before anything else touches the controller,
     * so the bottom bar and listeners below attach to a controller that already has a graph.
     */
    private fun setupNavigation() {
        navigateToDestination(R.id.nav_message, intent.extras)

        // Setup the bottom navigation view with navController
        binding.navigationTabs.setupWithNavController(getNavController())

        // On the bottom start destinations the badge is redrawn from the last known count, with 0
        // when none has arrived; every destination's arguments, possibly null, go to the
        // notification handler.
        getNavController().addOnDestinationChangedListener { _, navDestination, arg ->

            // Refresh the notification badge on the bottom navigation start destinations
            if (NavStartStateMapper.bottomNavStartIds.contains(navDestination.id)) {
                val notificationCount = viewModel.getVerificationResult().value?.data ?: 0
                updateNotificationBadge(notificationCount)
            }

            notificationHandler.handleBundle(arg)
        }

        // Track navigation using Firebase
        getNavController().addOnDestinationChangedListener(destinationChangeLogger)

        // Show the tabs based on bottom required in each fragment
        supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewCreated(
                            fm: FragmentManager,
                            f: Fragment,
                            v: View,
                            savedInstanceState: Bundle?
                    ) {
                        val arguments = getNavController().currentBackStackEntry?.arguments
                        val showBottomNav = arguments?.getBoolean("showBottomNav")
                        if (showBottomNav == true && binding.navigationTabs.visibility == View.VISIBLE)
                                return
                        if (showBottomNav != true && binding.navigationTabs.visibility != View.VISIBLE)
                                return
                        TransitionManager.beginDelayedTransition(
                                binding.navigationTabs,
                                Slide(Gravity.BOTTOM).excludeTarget(R.id.nav_host_fragment, true)
                        )
                        binding.navigationTabs.visibility =
                                if (showBottomNav == true) View.VISIBLE else View.GONE
                    }
                },
                true
        )
    }
    /**
     * Removes the fragment tagged TAG, if present, with a regular commit.
     */
    private fun removeMigrationFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /**
     * Null communities are ignored. covers must be non-null. For the default community id the
     * fragment tagged TAG is removed and the analytics property is left unset; any other community
     * id is stored as the community user property.
     */
    private fun applyCommunity(community: CommunityEntity?) {
        if (community == null) {
            return
        }
        // update community properties
        loadAccountBackground(community.covers!!)
        if (community.id == AccountRepository.getDefaultCommunityId()) {
            removeMigrationFragment()
            return
        }
        mFirebaseAnalytics.setUserProperty("community", community.id)
    }

    /**
     * Sets the crash and analytics user ids to the account id. The user type is derived in
     * priority order: an email with the fixed domain suffix gives vendor, then any company with
     * group true gives manager, else member. companies, each company's group flag and email must
     * be non-null.
     */
    private fun trackUserProperties(account: Account) {
        FirebaseCrashlytics.getInstance().setUserId(account.id)
        mFirebaseAnalytics.setUserId(account.id)
        // Pass in whether the user is a manager
        var isGroupAccount = false
        for (company in account.companies!!) {
            isGroupAccount = isGroupAccount or company.group!!
        }
        val email = account.email!!
        if (email.endsWith("@vendor.example")) {
            mFirebaseAnalytics.setUserProperty("user_type", "vendor")
        } else if (isGroupAccount) {
            mFirebaseAnalytics.setUserProperty("user_type", "manager")
        } else {
            mFirebaseAnalytics.setUserProperty("user_type", "member")
        }
    }

    /**
     * For a non-null account it records analytics properties, fills the header image, name and
     * email, makes the image open the account screen, and checks whether the name editor is
     * needed. The options menu is invalidated in both cases, including null.
     */
    private fun bindAccountHeader(it: Account?) {
        it?.let { account ->
            // Update the profile
            trackUserProperties(account)

            account.let { account ->
                val logo = accountHeader.findViewById<ImageView>(R.id.drawer_account_image)
                Profile.loadAccountImage(this, account, logo, Profile.Size.SMALL)

                accountHeader
                        .findViewById<TextView>(R.id.drawer_account_name)
                        .apply { text = account.name.fromHtmlWithBullets() }

                accountHeader
                        .findViewById<TextView>(R.id.drawer_account_header_email2)
                        .apply { text = account.email }
                accountHeader.findViewById<ImageView>(R.id.drawer_account_image).setOnClickListener {
                    getNavController().navigate(AccountDirections.toAccount(account.id))
                    binding.drawerLayout.closeDrawers()
                }
                // Ask for the name when the account has none yet.
                showNameMigration(account)
            }
        }
        this.invalidateOptionsMenu()
    }

    /**
     * Clears the header and adds one profile per environment in list order, with the environment
     * id's hash as identifier so the active one can be selected by that value. When several
     * environments are active, the last one wins; when none is active, no profile is selected.
     */
    private fun populateEnvironmentHeader(environments: List<Environment>) {
        accountHeader.clear()

        var activeEnvironmentId: Long? = null

        // Add all environments to the header
        environments.forEachIndexed { index, environment ->
            val community = environment.community
            val imageUrl = community?.logoResourceSquare?.resizedUrlLargeOrOriginal
            val identifier = environment.id.hashCode().toLong()
            if (environment.isActive) {
                activeEnvironmentId = identifier
            }
            community?.name?.fromHtmlWithBullets()
            val drawerItem =
                EnvironmentDrawerItem(environment).also {
                    // Refer to all items by their environment id (hash) in the drawer so we can select
                    // the activeEnvironment profile in the drawer easily.
                    it.identifier = identifier
                    // Add an icon for the logo
                    it.icon =
                        if (imageUrl != null) {
                            // The community's square logo is used when it has a URL; otherwise a
                            // 100 by 100 letter tile is drawn from the community name, or from the
                            // company name when there is no community.
                            ImageHolder(imageUrl)
                        } else {
                            ImageHolder(
                                LetterTileGenerator.create(this).createBitmap(
                                    community?.name ?: environment.company.name.orEmpty(),
                                    100,
                                    100,
                                    Profile.Size.MEDIUM,
                                    Profile.ProfileThumbType.COMMUNITY
                                )
                            )
                        }
                }

            accountHeader.addProfile(drawerItem, index)
        }

        activeEnvironmentId?.let { environmentId: Long ->
            accountHeader.setActiveProfile(environmentId, true)
        }
    }

    /**
     * The graph is inflated afresh on each call. Three cases follow: when the controller already
     * shows the target (opened by a launch link) only the start of the existing graph changes;
     * when the target differs from the current start a new graph is set with the given arguments;
     * when it is already the start nothing changes.
     */
    private fun navigateToDestination(
        @IdRes destinationId: Int,
        arguments: Bundle?,
        mfaState: MfaVerifyState? = null
    ) {
        val graph = getNavController().navInflater.inflate(R.navigation.nav_main)
        // Only replace the graph when the start destination changes
        val isCurrentStart = try {
            // Reading graph before any graph is set throws IllegalStateException, which is treated
            // here as not being the current start.
            getNavController().graph.startDestinationId == destinationId
        } catch (ex: IllegalStateException) {
            // No graph set yet
            false
        }

        if (getNavController().currentDestination?.id == destinationId) {
            // A launch link already opened the new start destination (the mailed confirmation
            // link on a cold start): it stays, with its arguments, and becomes the start.
            getNavController().graph.setStartDestination(destinationId)
        } else if (!isCurrentStart) {
            graph.setStartDestination(destinationId)
            getNavController().setGraph(graph, arguments)
        }

        // Only prompts when MFA is required and no screen of the prompt's graph (the prompt, the
        // enrolment or the recovery code it opens) is on screen, so repeated emissions do not
        // stack verify prompts.
        if (mfaState is MfaVerifyState.MfaRequired &&
            getNavController().currentDestination?.parent?.id != R.id.nav_mfa)
                 getNavController().navigate(AccountDirections.toMfaVerifyPrompt(mfaState.reason))
    }

    /**
     * Only the first cover is shown as the header background; an empty list leaves the background
     * as it was.
     */
    private fun loadAccountBackground(covers: List<File>) {
        if (covers.isNotEmpty()) {
            val file = covers[0]
            Glide.with(this)
                .load(file)
                .into(accountHeader.findViewById<ImageView>(R.id.material_drawer_account_header_background))
        }
    }

    /**
     * Null is ignored and keeps the previous id. The first company only records its id; a later
     * different id sends navigation to the graph's start destination. For example, A then B
     * navigates, and A then A does not.
     */
    private fun applyCompany(company: Company?) {
        company?.let {
            val id = it.id
            val currentCompanyId = activeCompanyId
            if (currentCompanyId != null && currentCompanyId != id) {
                getNavController().navigate(getNavController().graph.startDestinationId)
            }
            activeCompanyId = id
            mFirebaseAnalytics.setUserProperty("active_company", activeCompanyId)
        }
    }

    /**
     * A blocking, non-cancelable dialog appears when there is an account, the environment list is
     * empty, the active company is not one fixed id and is not a group. In any other case an open
     * dialog is dismissed. An already open dialog returns early, so repeated emissions do not
     * stack dialogs.
     */
    private fun showCompanySwitchOrEmpty(environments: List<Environment>) {
        // Check the account is a manager before displaying the dialog
        // empty environments
        val account = viewModel.getAccount().value
        val isCurrentManagerCompany = if (account != null) {
            account.getCompany(account.activeCompany)?.group ?: false
        } else false
            if (account != null && environments.isEmpty() && account.activeCompany != "110000000000000001" && !isCurrentManagerCompany) {
            // No environments, the user is locked until logging out or joining a community.
            if (companySwitchDialog?.isShowing == true) {
                // Dialog is already displayed
                return
            }
            val builder =
                MaterialAlertDialogBuilder(this)
                    .setCancelable(false)
                    .setNegativeButton(R.string.drawer_logout) { _, _ ->
                        logout()
                    }
            // With more than one company the dialog lists the other companies to switch to, under
            // a progress bar; with one company it shows only a message and the logout button.
            if (account.companies!!.size > 1) {
                val dialogList = LayoutInflater.from(this).inflate(R.layout.simple_company_list, null)

                val progessbar: ProgressBar = dialogList.findViewById(R.id.progressBar)

                val adapter =
                    ContactListAdapter(
                        this,
                        object : ProfileItemClickListener {
                            // Each tap starts a switch and observes it: the progress bar shows
                            // while loading, and on success the dialog is dismissed.
                            override fun onItemClick(item: ProfileListItem, sharedElement: View) {
                                mFirebaseAnalytics.logEvent("switch_company", bundleOf("origin" to "no_communities"))
                                viewModel
                                   .switchCompanyLiveData(item.id)
                                    .observe(this@MainActivity, Observer<Resource<Unit>> { resource ->
                                        if (resource!!.status == Resource.Status.LOADING) {
                                            progessbar.show()
                                        } else {
                                            progessbar.hide()
                                        }
                                        if (resource.status == Resource.Status.SUCCESS) {
                                            companySwitchDialog?.dismiss()
                                        }
                                    })
                             }
                        }
                    )

                val description: TextView = dialogList.findViewById(R.id.description)

                progessbar.hide()

                description.setText(R.string.no_communities_switch_explain)

                val recyclerView: RecyclerView = dialogList.findViewById(R.id.recycler_view)
                recyclerView.adapter = adapter


                // The active company is left out, so the list holds only the companies the user
                // can switch to.
                val list = account.companies.map {
                    ProfileListItem.createFromCompany(it)
                }.filter { it.id != account.activeCompany }

                adapter.setItems(
                    list
                )


                builder.setView(
                    dialogList
                )
                builder.setTitle(R.string.switch_company)
                companySwitchDialog = builder.create()

            } else {
                companySwitchDialog = builder.setMessage(R.string.no_communities).create()
            }

            companySwitchDialog!!.show()
        } else {
            companySwitchDialog?.dismiss()
        }
    }


    /**
     * The snackbar appears only when a previous id exists and differs; the first emission after
     * start or logout is silent. Group companies get the manager text with the company name, while
     * others need a non-null community for the community and company text.
     */
    private fun showEnvironmentSwitched(environment: Environment) {
        val currentEnvironment = activeEnvironmentId
        if (currentEnvironment != null && currentEnvironment != environment.id) {
            // Changed
            val text = if (environment.company.group == true) {
                getString(R.string.switched_environment_msg_manager, environment.company.name.fromHtmlWithBullets())
            } else {
                getString(R.string.switched_environment_msg, environment.community!!.name.fromHtmlWithBullets(), environment.company.name.fromHtmlWithBullets())
            }
            // The snackbar is anchored to the tab bar so it sits above it rather than covering it.
            Snackbar.make(binding.navigationTabs, text, Snackbar.LENGTH_LONG)
                .setAnchorView(R.id.navigation_tabs)
                .show()
        }
        // Update the current
        activeEnvironmentId = environment.id
    }

    /** Logout and destroy the users local state. */
    private fun logout() {
        // The Google sign-out runs in a coroutine only when Play services are available and is not
        // awaited, so the view model logout starts without waiting for it.
        mFirebaseAnalytics.logEvent("logout", null)
        // Sign Out with Google
        val api: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        if (api.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            lifecycleScope.launch(Dispatchers.Main) {
                Identity.getSignInClient(this@MainActivity).signOut().await()
            }
        }

        // Clearing both ids means the next company and environment emissions count as first ones:
        // no start-destination jump and no switched snackbar.
        viewModel.logout(getString(R.string.account_type), getString(R.string.authentication_TOKEN))

        // clear env subscription
        activeEnvironmentId = null
        // clear account subscription
        activeCompanyId = null
    }

    /** Shows the Profile of the current company. */
    private fun showCompanyProfile() {
        // Without an account nothing happens; otherwise the event is logged and the active
        // company's profile opens.
        val account = viewModel.getAccount().value

        if (account != null) {
            mFirebaseAnalytics.logEvent("view_company_profile", bundleOf("origin" to "my_company_profile"))
            getNavController().navigate(AccountDirections.toCompany(account.activeCompany))
        }
    }

    /**
     * A count of 0 clears the drawer badge and any other count shows it as text; for example, 5
     * shows 5. The sticky item is found by the notifications action id and redrawn through
     * updateItem.
     */
    private fun updateNotificationBadge(notificationCount: Int) {
        val iconBadgeStyle = if (notificationCount != 0) {
            StringHolder(notificationCount.toString())
        } else {
            null
        }


        val notificationDrawerItem = drawer
            .stickyDrawerItems
            .getDrawerItem(R.id.action_global_notificationsFragment.toLong())
            ?.apply {
                if (this is NavigationDrawerItem<*> && this.item is Badgeable) {
                    (this.item as Badgeable).badge = iconBadgeStyle
                }
            }

        notificationDrawerItem?.apply {
            drawer.updateItem(this)
        }


        // Only on bottom start destinations the toolbar's home indicator is replaced by a new
        // badge drawable, posted with zero delay so it is applied after work already queued on the
        // main thread.
        if (NavStartStateMapper.bottomNavStartIds.contains(getNavController().currentDestination?.id)) {
            binding.navHostFragment.postDelayed(
                {
                    val badgeDrawable = BadgeDrawable(this)
                    badgeDrawable.color = resolveThemeAttribute(R.attr.colorOnSurface)
                    // Check presence of notifications
                    if (notificationCount > 0) {
                        badgeDrawable.setBadgeText(notificationCount.toString())
                        badgeDrawable.setBadgeVisible(true)
                    } else {
                        badgeDrawable.setBadgeText(null)
                        badgeDrawable.setBadgeVisible(false)
                    }
                    supportActionBar?.setHomeAsUpIndicator(badgeDrawable)
                },
                0
            )
        }
    }

    companion object {
        /**
         * Used as the log tag and as the fragment tag removed on Idle and in
         * removeMigrationFragment.
         */
        val TAG: String = MainActivity::class.java.simpleName
    }
}
