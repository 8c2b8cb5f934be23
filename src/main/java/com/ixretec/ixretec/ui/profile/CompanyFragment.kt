/*
 * Shows one company's profile: ProfileViewModel loads the company named by the entityId navigation
 * argument, and three LiveData streams drive the screen. companyResource controls the refresh
 * spinner and error snackbars, fullCompany fills the cards, header, map and phone/email button,
 * and accountItems fills the list of linked accounts. The options menu shows actions according to
 * the company's permission strings. Its two browser actions set forceRefresh, so onResume reloads
 * the profile once the user comes back. The enter transition stays postponed until either a
 * company is bound or an error is shown.
 */
package com.ixretec.ixretec.ui.profile

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.FullCompany
import app.binding.ActivityCompanyFragmentBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.fragment.app.Fragment
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.analytics.dialPhone
import navigation.analytics.navigateDirections
import navigation.analytics.openImage
import navigation.analytics.sendEmail
import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * The fragment is also the swipe-refresh listener and the account-action listener given to
 * cardContacts, so pull-to-refresh lands in onRefresh and taps on a listed account land in
 * onItemSelected.
 */
@AndroidEntryPoint(Fragment::class)
class CompanyFragment : Hilt_CompanyFragment(R.layout.activity_company_fragment),
    SwipeRefreshLayout.OnRefreshListener,
    AccountActionListener {

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Built at the end of onViewCreated and reused by showBrowserDialog each time a menu action
     * opens a web page.
     */
    lateinit var customTabsIntent: CustomTabsIntent
    lateinit var customTabsHelper: CustomTabsHelper

    private val viewModel by viewModels<ProfileViewModel>()

    private val binding by viewBinding(ActivityCompanyFragmentBinding::bind)

    /**
     * Null until the getMapAsync callback runs. While it is null, bindCompany skips drawing the
     * marker, and the callback draws it later from the current fullCompany value.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Kept across view recreation and otherwise looked up by its "mapFragment" tag, so only one
     * map fragment is ever added under R.id.map.
     */
    private var mapFragment: SupportMapFragment? = null

    private val args by navArgs<CompanyFragmentArgs>()

    /**
     * Holds the last account list so the fullCompany observer can fill cardContacts even when
     * accounts arrived first. It also outlives the view, which affects the second argument passed
     * to selectCompany.
     */
    private var profileItems: List<ProfileListItem>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transforms are set up the same way: they draw inside nav_host_fragment, leave the
        // toolbar out, use no scrim and fill the morphing container with the theme's surface
        // color.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
            excludeTarget(R.id.toolbar, true)
            scrimColor = Color.TRANSPARENT
            containerColor = requireContext().resolveThemeAttribute(R.attr.colorSurface)
        }
        sharedElementReturnTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
            excludeTarget(R.id.toolbar, true)
            scrimColor = Color.TRANSPARENT
            containerColor = requireContext().resolveThemeAttribute(R.attr.colorSurface)
        }

        // The enter transition waits for data and resumes in bindCompany, once a company is bound,
        // or once a load error is shown, so the container transform animates into a filled layout.
        postponeEnterTransition()
        customTabsHelper = CustomTabsHelper()
    }

    override fun onResume() {
        super.onResume()
        analytics.logEvent("screen_view", bundleOf("screen_name" to "company_profile"))

        // forceRefresh is set just before a browser page opens, so the next resume reloads once.
        // The flag is cleared afterwards so that later resumes do not reload again.
        if (viewModel.forceRefresh) {
            onRefresh()
            viewModel.forceRefresh = false
        }
    }

    /**
     * Builds an ACTION_INSERT intent for a new raw contact. The name is always set. Email and
     * phone are added only when present, both as work entries, and the remark becomes the notes.
     * The contact-insert extras have no website field, so the URL goes in a ContentValues row of
     * the website MIME type inside the DATA list. That list is attached even when it is empty.
     */
    private fun addToContacts(company: FullCompany) {
        val intent = Intent(Intent.ACTION_INSERT).apply {
            type = ContactsContract.RawContacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, company.name)
            company.contact?.email?.let {
                putExtra(ContactsContract.Intents.Insert.EMAIL, it)
                putExtra(
                    ContactsContract.Intents.Insert.EMAIL_TYPE,
                    ContactsContract.CommonDataKinds.Email.TYPE_WORK
                )
            }

            company.contact?.phone?.let {
                putExtra(ContactsContract.Intents.Insert.PHONE, it)
                putExtra(
                    ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )
            }

            company.contact?.remark?.let {
                putExtra(ContactsContract.Intents.Insert.NOTES, it)
            }

            val data = ArrayList<ContentValues>()
            company.contact?.website?.let {
                data.add(ContentValues().apply {
                    put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
                    )
                    put(
                        ContactsContract.CommonDataKinds.Website.TYPE,
                        ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE
                    )
                    put(ContactsContract.CommonDataKinds.Website.URL, it)
                })
            }
            putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data)
        }
        startActivity(intent)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.companyToolbar)

        setupMenuProvider()

        binding.companyCollapseToolbar.setExpandedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.inter_semibold
            )
        )
        binding.companyCollapseToolbar.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.inter_semibold
            )
        )
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        // Gives the root the shared-element name the container transform matches, for example
        // entityId 42 gives "profile_42".
        ViewCompat.setTransitionName(binding.coordinator, "profile_" + args.entityId)

        // After a configuration change the child fragment manager has already restored the map
        // fragment under its tag, so a second one is created only when neither the field nor the
        // tag finds one.
        mapFragment = mapFragment ?: childFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment?
        if (mapFragment == null) {
            // Lite mode renders a static map image, which is enough for a single location marker.
            val mapOptions = GoogleMapOptions()
                .liteMode(true)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)

            mapFragment = SupportMapFragment.newInstance(mapOptions)
            childFragmentManager.beginTransaction()
                .add(R.id.map, mapFragment!!, "mapFragment")
                .commit()
            // Runs the add right away so the fragment is attached before getMapAsync is called on
            // it below.
            childFragmentManager.executePendingTransactions()
        }

        // The map may become ready before or after the company loads. If data is already there,
        // the marker is placed here at zoom 16; otherwise bindCompany places it at zoom 15. A
        // non-null latitude is taken to mean the longitude is non-null too.
        mapFragment!!.getMapAsync {
            googleMap = it
            it.mapType = GoogleMap.MAP_TYPE_NORMAL

            val company = viewModel.fullCompany.value
            if (company?.address?.latitude != null) {
                val location = LatLng(company.address!!.latitude!!, company.address!!.longitude!!)
                it.addMarker(
                    MarkerOptions()
                        .position(location)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                )
                it.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))
            }
        }

        // The second argument is true only for a brand-new screen: no saved state and no account
        // list kept from an earlier view of this same instance. Pull-to-refresh always passes true
        // through onRefresh.
        viewModel.selectCompany(args.entityId, savedInstanceState == null && profileItems == null)

        binding.cardContacts.setAccountActionListener(this)

        // The spinner follows the LOADING status. An ERROR status shows a snackbar and also
        // releases the postponed transition through onResourceResult.
        viewModel.companyResource.observe(viewLifecycleOwner) { member ->
            binding.swipeRefreshLayout.isRefreshing = member.status == Resource.Status.LOADING
            if (member.status == Resource.Status.ERROR) {
                onResourceResult(member)
            }
        }

        // The contacts card is refreshed even when the company is null. Invalidating the menu
        // makes onPrepareMenu read the new company's permissions again.
        viewModel.fullCompany.observe(viewLifecycleOwner) { company ->
            company?.let(::bindCompany)
            binding.cardContacts.setProfileItems(profileItems ?: emptyList())

            requireActivity().invalidateOptionsMenu()
        }
        // Accounts that arrive before the company are only stored here. The fullCompany observer
        // applies them once the company is bound.
        viewModel.accountItems.observe(viewLifecycleOwner) {
            profileItems = it?.data
            if (viewModel.fullCompany.value != null) {
                binding.cardContacts.setProfileItems(profileItems ?: emptyList())
            }

            if (it?.status == Resource.Status.ERROR) {
                onResourceResult(it)
            }
        }

        // The custom tab uses the theme's primary color for its toolbar, shows the page title and
        // a share action, hides the URL bar while scrolling and slides in from the right.
        customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(
                        requireContext().resolveThemeAttribute(R.attr.colorPrimary)
                    )
                    .build()
            )
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setStartAnimations(
                requireContext(),
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            .setExitAnimations(
                requireContext(),
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            .build()

        CustomTabsHelper.addKeepAliveExtra(requireContext(), customTabsIntent.intent)
    }

    /**
     * Asks before leaving the app. Only the positive button sets forceRefresh and opens the tab;
     * WebViewFallback is passed for devices without a custom-tabs browser.
     */
    private fun showBrowserDialog(url: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.open_browser))
            .setMessage(getString(R.string.direct_to_browser))
            .setPositiveButton(
                R.string.menu_open
            ) { _, _ ->
                viewModel.forceRefresh = true
                CustomTabsHelper.openCustomTab(
                    requireContext(),
                    customTabsIntent,
                    Uri.parse(url),
                    WebViewFallback()
                )
            }
            .show()
    }

    /**
     * Runs on every fullCompany emission, including refreshes, so each branch sets both the shown
     * and the hidden state of its views instead of relying on earlier values.
     */
    private fun bindCompany(company: FullCompany?) {
        company?.let {
            // Releases the enter transition postponed in onCreate now that the layout has content.
            startPostponedEnterTransition()

            // Assumes the host activity is an AppCompatActivity with a support action bar, which
            // setupToolbar provides.
            with((activity as AppCompatActivity).supportActionBar!!) {
                title = company.name.fromHtmlWithBullets()
            }

            binding.companyCollapseToolbar.title = company.name.fromHtmlWithBullets()

            // The button calls by default. If there is no phone but there is an email, the
            // listener is replaced with emailCompany and the icon becomes a mail icon. If there is
            // neither, the button is hidden.
            binding.fabPhone.setOnClickListener {
                callCompany(company)
            }

            if (company.contact?.phone != null) {
                binding.fabPhone.setImageResource(R.drawable.sc_phone)
                binding.fabPhone.show()
            } else if (company.contact?.email != null) {
                binding.fabPhone.setOnClickListener {
                    emailCompany(company)
                }
                binding.fabPhone.setImageResource(R.drawable.sc_mail)
                binding.fabPhone.show()
            } else {
                binding.fabPhone.hide()
            }

            binding.cardAbout.setAbout(company)
            binding.cardAbout.setAddress(company)
            binding.cardContact.setContact(company.contact)
            binding.cardHours.setAbout(company.about)
            binding.cardAdditionalInfo.setAdditionalInfo(company)

            Profile.loadCompanyImage(
                requireContext(),
                company,
                binding.cardAbout.binding.imageViewProfile,
                Profile.Size.LARGE
            )

            // covers is taken as non-null. With no cover, HOUSEHOLD and COMMUNITY get a
            // primary-colored toolbar and any other type gets gray. Only HOUSEHOLD gets the house
            // icon, so COMMUNITY shows the company icon.
            if (company.covers!!.isEmpty()) {
                if (company.entityType == EntityType.HOUSEHOLD || company.entityType == EntityType.COMMUNITY)
                    binding.companyCollapseToolbar.background.setTint(
                        requireContext().resolveThemeAttribute(R.attr.colorPrimary)
                    )
                else binding.companyCollapseToolbar.background.setTint(
                    ContextCompat.getColor(requireContext(), R.color.gray_300)
                )

                binding.companyToolbarTypeImage.show()
                binding.companyToolbarHeader.hide()
                binding.scrimTop.hide()
                binding.companyToolbarTypeImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (company.entityType == EntityType.HOUSEHOLD) R.drawable.ic_house_filled else R.drawable.ic_company_filled
                    )
                )
            } else {
                // Only the first cover is shown, and tapping it opens that same file in the image
                // viewer.
                val fileImage = company.covers!![0]

                binding.companyToolbarTypeImage.hide()
                binding.companyToolbarHeader.show()
                binding.scrimTop.show()
                Glide.with(requireContext())
                    .load(fileImage.resizedUrlLargeOrOriginal)
                    .centerCrop()
                    .dontAnimate()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.companyToolbarHeader)

                // Shows the scrim drawable over the cover image when the toolbar collapses.
                binding.companyCollapseToolbar.setContentScrimResource(R.drawable.scrim_top)
                binding.companyToolbarHeader.setOnClickListener {
                    findNavController().openImage(fileImage)
                }
            }

            // clear() removes the marker from a previous bind so a refresh does not stack markers.
            // When googleMap is not ready yet, the getMapAsync callback draws the marker instead.
            if (company.address?.latitude != null) {
                binding.companyMap.visibility = View.VISIBLE
                googleMap?.let {
                    val location =
                        LatLng(company.address!!.latitude!!, company.address!!.longitude!!)
                    it.clear()
                    it.addMarker(
                        MarkerOptions()
                            .position(location)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                    )
                    it.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
                }
            } else {
                binding.companyMap.visibility = View.GONE
            }
        }
    }

    /**
     * Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so
     * recreating the view never adds its items twice.
     */
    private fun setupMenuProvider() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_company, menu)
                // mutate() gives each icon its own drawable state, so tinting it white does not
                // change other uses of the same drawable resource.
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.icon != null) {
                        item.icon = item.icon?.mutate()?.apply {
                            DrawableCompat.setTint(this, Color.WHITE)
                        }
                    }
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                // With no company or no permissions both items stay hidden. For example, a list
                // holding only "entity.profile.edit" shows Edit and hides Add user.
                val permissions = viewModel.fullCompany.value?.permissions
                menu.findItem(R.id.edit_entity_profile)
                    .setVisible(permissions?.contains("entity.profile.edit") == true)

                menu.findItem(R.id.add_new_user)
                    .setVisible(permissions?.contains("entity.users.invite") == true)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_export_contact -> {
                        viewModel.fullCompany.value?.let {
                            addToContacts(it)
                        }
                    }

                    R.id.add_new_user -> {
                        viewModel.fullCompany.value?.id?.let {
                            showBrowserDialog(
                                "https://${getString(R.string.base_host)}/$it/users/new"
                            )
                        }
                    }
                    R.id.edit_entity_profile -> {
                        viewModel.fullCompany.value?.id?.let {
                            showBrowserDialog(
                                "https://${getString(R.string.base_host)}/$it/edit"
                            )
                        }
                    }
                    else -> {
                        // Returning false leaves items this provider does not own to other menu
                        // providers.
                        return false
                    }
                }
                return true
            }
        }, viewLifecycleOwner)
    }

    /**
     * Logs the tap, then dials through the navigation helper. If no activity can handle the
     * request, a snackbar is shown instead of crashing.
     */
    private fun callCompany(company: FullCompany) {
        analytics.logEvent("company_profile_open_phone", null)
        company.contact.phone?.let {
            try {
                findNavController().dialPhone(it)
            } catch (e: ActivityNotFoundException) {
                Snackbar.make(requireView(), R.string.snackbar_open_file_error, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Same flow as callCompany, but for the email address and the email analytics event.
     */
    private fun emailCompany(company: FullCompany) {
        analytics.logEvent("company_profile_open_email", null)
        company.contact.email?.let {
            try {
                findNavController().sendEmail(it)
            } catch (e: ActivityNotFoundException) {
                Snackbar.make(requireView(), R.string.snackbar_open_file_error, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Opens the account screen for the tapped account's id.
     */
    override fun onItemSelected(account: ProfileListItem, image: View) {
        navigateDirections(
            CompanyFragmentDirections.actionToAccountFragment(account.id)
        )
    }

    /**
     * Always forces a reload. It is called by the swipe gesture, by the snackbar's retry action
     * and from onResume when forceRefresh is set.
     */
    override fun onRefresh() {
        viewModel.selectCompany(args.entityId, true)
    }

    /**
     * Also starts the postponed transition so an error does not leave the screen waiting for data
     * that never arrives.
     */
    private fun onResourceResult(resource: Resource<*>?) {
        showErrorSnackbar(resource)
        startPostponedEnterTransition()
    }

    /**
     * Expects a resource with a non-null error. SERVER_ERROR shows the server message and every
     * other error type shows the network message, with a retry action that calls onRefresh.
     */
    fun showErrorSnackbar(resource: Resource<*>?) {
        Snackbar.make(
            requireView(),
            (
                when (resource!!.error!!.errorType) {
                    Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
                    else -> R.string.error_network
                }
                ),
            Snackbar.LENGTH_LONG
        )
            .setAction(
                "Opnieuw",
            ) { onRefresh() }
            .show()
    }
}
