/*
 * Shows a member's profile screen. It asks ProfileViewModel to load the account named in the
 * navigation arguments, then observes the account resource and three optional lists of companies
 * and communities, binding each list to its card or hiding the card. A container transform
 * animates the screen in from a view whose transition name is built from the user id. The enter
 * transition is postponed in onCreate and only resumed once an account is bound or an error is
 * handled. The options menu comes from a MenuProvider tied to the view lifecycle and is
 * invalidated whenever the account or ownership state changes, so its item visibility follows the
 * loaded data.
 */
package com.ixretec.ixretec.ui.profile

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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.api.model.MemberAccount
import app.binding.CompanyProfileBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.chat.ChatUserRedirectFragmentArgs
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.NavGraphDirections
import navigation.analytics.navigateDirections
import navigation.analytics.navigateDirections as navigateTo
import navigation.analytics.openImage

/**
 * Serves as the listener for the swipe refresh layout and for all three profile cards, so pull
 * gestures and card item taps both arrive in this fragment.
 */
@AndroidEntryPoint(Fragment::class)
class AccountFragment : Hilt_AccountFragment(R.layout.activity_account_fragment),
    SwipeRefreshLayout.OnRefreshListener, AccountActionListener {

    private val binding by viewBinding(CompanyProfileBinding::bind)

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * The view model is scoped to this fragment and so outlives view recreation; onViewCreated
     * therefore tells it whether this is a fresh creation instead of always reloading.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    private val navArgs by navArgs<AccountFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enter and return transforms are set up the same way: drawn over the nav host, the
        // toolbar excluded so it does not morph, no scrim, and the container filled with the
        // theme's surface colour.
        val enterTransform = MaterialContainerTransform()

        enterTransform.drawingViewId = R.id.nav_host_fragment
        enterTransform.excludeTarget(R.id.toolbar, true)
        enterTransform.scrimColor = Color.TRANSPARENT
        enterTransform.containerColor = requireContext().resolveThemeAttribute(
            R.attr.colorSurface
        )
        sharedElementEnterTransition = enterTransform

        val returnTransform = MaterialContainerTransform()

        returnTransform.drawingViewId =
            R.id.nav_host_fragment
        returnTransform.excludeTarget(R.id.toolbar, true)
        returnTransform.scrimColor = Color.TRANSPARENT
        returnTransform.containerColor = requireContext().resolveThemeAttribute(R.attr.colorSurface)
        sharedElementReturnTransition = returnTransform

        // The enter transition stays postponed until bindAccount runs or the load fails, so the
        // container transform starts once an account has been bound or an error has been shown.
        postponeEnterTransition()
    }

    /**
     * The screen view is logged on every resume, so coming back from another screen counts as a
     * new view.
     */
    override fun onResume() {
        super.onResume()

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "user_profile"
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name must match the one given to the originating view for the shared element
        // transform to pair them; for user id 42 it is "profile_42".
        ViewCompat.setTransitionName(binding.coordinatorLayout, "profile_${navArgs.userId}")

        binding.swipeRefreshLayout.setOnRefreshListener(this)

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

        // The listeners are registered before any data arrives, so items set on the cards later
        // already route taps to onItemSelected.
        binding.cardUserOf.setAccountActionListener(this)
        binding.cardCommunityManagerOf.setAccountActionListener(this)
        binding.cardCommunities.setAccountActionListener(this)

        setupToolbar(binding.companyToolbar)

        setupMenu()

        // The second argument is true only on first creation, not after recreation from saved
        // state; onRefresh always passes true.
        viewModel.selectAccount(navArgs.userId, savedInstanceState == null)
        // Loading and success only toggle the refresh spinner, and onMessage binds whatever data
        // the resource carries. The error path stops the spinner, reports the error and starts the
        // postponed transition, so the screen does not stay hidden when no account arrives.
        viewModel.accountResource.observe(viewLifecycleOwner, object :
            ResourceObserver<Resource<MemberAccount>>() {
            override fun onMessage(resource: Resource<MemberAccount>) {
                resource.data?.let {
                    bindAccount(it)
                }
            }

            override fun onError(resource: Resource<MemberAccount>) {
                binding.swipeRefreshLayout.isRefreshing = false

                handleResource(resource)
                startPostponedEnterTransition()
            }

            override fun onLoading(resource: Resource<MemberAccount>) {
                binding.swipeRefreshLayout.isRefreshing = true
            }

            override fun onSuccess(resource: Resource<MemberAccount>) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
        })

        // A null list hides the card; any non-null list, including an empty one, shows it.
        viewModel.nonGroupCompanyItems.observe(viewLifecycleOwner) { cards ->
            if (cards != null) {
                binding.cardUserOf.show()
                binding.cardUserOf.setProfileItems(cards)
            } else {
                binding.cardUserOf.hide()
            }
        }
        viewModel.groupCompanyItems.observe(viewLifecycleOwner) { cards ->
            if (cards != null) {
                binding.cardCommunityManagerOf.show()
                binding.cardCommunityManagerOf.setProfileItems(cards)
            } else {
                binding.cardCommunityManagerOf.hide()
            }
        }
        viewModel.communityItems.observe(viewLifecycleOwner) { cards ->
            if (cards != null) {
                binding.cardCommunities.show()
                binding.cardCommunities.setProfileItems(cards)
                // The header comes from a plural resource chosen by the list size, so a list of 1
                // and a list of 3 can pick different wording.
                binding.cardCommunities.setHeaderText(
                    resources.getQuantityString(
                        R.plurals.communities_plural,
                        cards.size
                    )
                )
            } else {
                binding.cardCommunities.hide()
            }
        }

        // Rebuilding the menu lets onPrepareMenu update the edit item once ownership is known.
        viewModel.isMyAccountLiveData.observe(viewLifecycleOwner) {
            requireActivity().invalidateMenu()
        }
    }

    /**
     * Every selected item is opened as a company by its id; the image view is not used for the
     * navigation.
     */
    override fun onItemSelected(company: ProfileListItem, image: View) {
        // The item is a company or community: its profile opens.
        navigateTo(AccountFragmentDirections.actionToCompanyFragment(company.id))
    }

    override fun onRefresh() {
        viewModel.selectAccount(navArgs.userId, true)
    }

    /**
     * The subject and the body, which carries the user id, are URI-encoded before being placed in
     * the mailto URI; ACTION_SENDTO with a mailto URI is answered by email apps.
     */
    private fun sendReportEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(
                "mailto:?subject=" + Uri.encode("Report inappropriate content") +
                        "&body=" + Uri.encode("User: ${navArgs.userId}") +
                        "&to=reports@mail.example"
            )
        }
        startActivity(intent)
    }

    private fun addToContacts() {
        // Does nothing until an account has been loaded into the resource.
        val account = viewModel.accountResource.value?.data ?: return
        val contactIntent = Intent(Intent.ACTION_INSERT).apply {
            // With the raw contact content type, the insert intent opens a new-contact screen
            // prefilled from the extras below; every extra is skipped when its field is null.
            type = ContactsContract.RawContacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, account.name)
            val contactEmail = account.contact?.email
            if (contactEmail != null) {
                putExtra(ContactsContract.Intents.Insert.EMAIL, contactEmail)
                putExtra(
                    ContactsContract.Intents.Insert.EMAIL_TYPE,
                    ContactsContract.CommonDataKinds.Email.TYPE_WORK
                )
            }

            account.contact?.phone?.let {
                putExtra(ContactsContract.Intents.Insert.PHONE, it)
                putExtra(
                    ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )
            }
            account.contact?.remark?.let {
                putExtra(ContactsContract.Intents.Insert.NOTES, it)
            }
            // Only the first company is exported, with the account's function at that company as
            // the job title.
            account.companies.getOrNull(0)?.let { company ->
                putExtra(ContactsContract.Intents.Insert.COMPANY, company.name)
                putExtra(
                    ContactsContract.Intents.Insert.JOB_TITLE,
                    account.getFunctionForCompany(company.id)
                )
            }

            // Set items to add to another data column
            val contactData = ArrayList<ContentValues>()

            // Add image, if any
            account.image?.let { image ->
                val photoRow = ContentValues()
                photoRow.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                )
                photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO_URI, image.resizedUrlLargeOrOriginal)
                contactData.add(photoRow)
            }

            account.contact?.website?.let { website ->
                val websiteRow = ContentValues()
                websiteRow.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
                )
                websiteRow.put(
                    ContactsContract.CommonDataKinds.Website.TYPE,
                    ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE
                )
                websiteRow.put(
                    ContactsContract.CommonDataKinds.Website.URL,
                    website
                )
                contactData.add(websiteRow)
            }
            putParcelableArrayListExtra(
                ContactsContract.Intents.Insert.DATA,
                contactData
            )
        }
        startActivity(contactIntent)
    }

    private fun bindAccount(account: MemberAccount) {
        // A null or empty name falls back to a placeholder string, and the same HTML-parsed title
        // is shown in both the action bar and the collapsing toolbar.
        val title = account.name?.takeIf { it.isNotEmpty() } ?: getString(R.string.no_name_user)
        (activity as AppCompatActivity).supportActionBar!!.title = HtmlUtils.fromHtmlWithBullets(title)

        binding.companyCollapseToolbar.title = HtmlUtils.fromHtmlWithBullets(title)

        // Typed as View so the visibility helpers are used instead of the FAB's own show/hide
        if (account.permissions?.contains("chat.create.channel") == true) {
            (binding.fabChat as View).show()
            // Opens the chat redirect for the shown account's id.
            binding.fabChat.setOnClickListener {
                navigateDirections(
                    NavGraphDirections.toChatUserRedirect(
                        ChatUserRedirectFragmentArgs(account.id)
                    )
                )
            }
        } else {
            (binding.fabChat as View).hide()
        }

        binding.cardContact.setContact(account.contact)

        // The same request is used as its own thumbnail. Tapping the header opens the image
        // viewer. When there is no image, the header and top scrim are hidden and a placeholder
        // user icon is shown.
        account.image?.let { image ->
            Glide.with(requireContext())
                .load(image)
                .centerCrop()
                .clone()
                .thumbnail(
                    Glide.with(requireContext())
                        .load(image)
                        .centerCrop()
                        .clone()
                )
                .into(binding.companyToolbarHeader)

            binding.companyToolbarHeader.setOnClickListener {
                findNavController().openImage(image)
            }
        } ?: run {
            binding.companyToolbarTypeImage.show()
            binding.companyToolbarHeader.hide()
            binding.scrimTop.hide()
            binding.companyToolbarTypeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_user_thumb_filled
                )
            )
        }

        // The menu is invalidated before the transition starts, so onPrepareMenu reads the newly
        // bound account.
        requireActivity().invalidateMenu()
        startPostponedEnterTransition()
    }

    private fun setupMenu() {
        // The provider is tied to the view lifecycle and removed with the view, so a recreated
        // view does not add a second copy of the menu.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                // A null ownership value counts as false, keeping the edit item hidden until
                // ownership is known.
                menu.findItem(R.id.menu_edit_user_profile).isVisible =
                    viewModel.isMyAccountLiveData.value == true
                // This reads accountFlow, not accountResource. While it is null the method returns
                // early, and the report item keeps the visibility given by the menu resource.
                // Otherwise the item shows only when the account's email equals one fixed address.
                val account = viewModel.accountFlow.value ?: return
                menu.findItem(R.id.menu_report_user).isVisible = account.email == "reviewer@mail.example"
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_profile, menu)

                // Each icon is mutated before tinting so the white tint does not reach other users
                // of the same drawable.
                menu.forEach { menuItem ->
                    menuItem.icon?.mutate()?.also {
                        DrawableCompat.setTint(it, Color.WHITE)
                        menuItem.icon = it
                    }
                }
            }

            // Returns true for the three handled ids; false leaves other ids to other menu
            // handlers.
            override fun onMenuItemSelected(item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.menu_edit_user_profile -> {
                        this@AccountFragment.findNavController()
                            .navigate(AccountFragmentDirections.actionToSettings())
                        true
                    }
                    R.id.menu_export_contact -> {
                        addToContacts()
                        true
                    }
                    R.id.menu_report_user -> {
                        sendReportEmail()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    private fun handleResource(resource: Resource<*>) {
        handleError(resource)
    }

    fun handleError(resource: Resource<*>) {
        // Assumes the resource carries an error; it is only reached from the observer's error
        // callback.
        val error = resource.error!!

        // A missing user gets a dialog rather than a snackbar, and any dismissal, by button or by
        // cancelling, navigates back out of the screen.
        if (error.errorType == Resource.ErrorType.NOTFOUND) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.snackbar_user_not_found_error)
                .setPositiveButton(R.string.back) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .setOnDismissListener { activity?.onBackPressed() }
                .show()
        } else {
            // Server errors get the server message and every other type gets the network message;
            // the snackbar action reloads through onRefresh.
            val errorMessage = when (resource.error!!.errorType) {
                Resource.ErrorType.SERVER_ERROR -> R.string.snackbar_server_error
                Resource.ErrorType.NOTFOUND -> R.string.snackbar_server_error
                else -> R.string.error_network
            }
            Snackbar.make(requireView(), errorMessage, Snackbar.LENGTH_LONG)
                .setAction("Opnieuw") {
                    onRefresh()
                }
                .show()
        }
    }
}
