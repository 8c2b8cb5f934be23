/*
 * Shows one service inside a community: it picks the service from arguments, watches the view
 * model for it, and draws its cover image, title and list of content blocks. showService fills the
 * screen and turns any service that is not custom into a text block plus a button to its web page.
 * The adapter listener handles clicks: it opens web, phone and mail buttons, shows files full
 * size, and downloads attachments. A Custom Tabs helper is created in onCreate, bound in onResume
 * and unbound in onDetach. The tab intent is built in onViewCreated, and web links are warmed up
 * once a service arrives.
 */
package com.ixretec.ixretec.ui.services

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.api.model.ButtonContentBlock
import com.ixretec.ixretec.api.model.IxretecService
import com.ixretec.ixretec.api.model.ContentBlockType
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.LinkType
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.TextContentBlock
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.analytics.FirebaseAnalytics
import binding.ActivityServiceFragmentBinding
import app.files.DownloadCallback
import app.files.DownloadReceiver
import com.google.android.material.transition.MaterialContainerTransform
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback
import app.ui2.setupToolbar

@AndroidEntryPoint(BaseServiceFragment::class)
class CustomServiceFragment : Hilt_CustomServiceFragment<ContentBlockAdapter, ActivityServiceFragmentBinding, Service>(R.layout.activity_service_fragment) {

    /**
     * Scoped to the nav_main back-stack entry so other fragments in that graph share the same view
     * model. It is lazy because findNavController only works once the fragment is attached.
     */
    private val navBackStackEntry by lazy { findNavController().getBackStackEntry(R.id.nav_main) }
    /**
     * The store and the Hilt factory both use that same entry, so the view model lives as long as
     * the graph entry rather than this fragment.
     */
    private val viewModel: ServicesViewModel by createViewModelLazy(
        viewModelClass = ServicesViewModel::class,
        storeProducer = {
            navBackStackEntry.viewModelStore
        },
        factoryProducer = {
            HiltViewModelFactory(requireActivity(), navBackStackEntry)
        }
    )
    val args: CustomServiceFragmentArgs by navArgs()

    @Inject lateinit var fileDownloader: DownloadReceiver
    @Inject lateinit var analytics: FirebaseAnalytics

    override val recyclerView: RecyclerView
        get() = binding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    lateinit var customTabsHelper: CustomTabsHelper
    /**
     * Assigned in onViewCreated; onButtonClicked reads it for web links, so web clicks rely on the
     * view having been created.
     */
    lateinit var customTabsIntent: CustomTabsIntent

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityServiceFragmentBinding = ActivityServiceFragmentBinding.inflate(inflater, container, false)

    override fun createAdapter(): ContentBlockAdapter {
        return ContentBlockAdapter(requireContext(), object : ContentBlockAdapter.ContentBlockListener {

            override fun onButtonClicked(item: ButtonContentBlock) {
                // Phone and mail links put a scheme in front of the stored url, so "0123" becomes
                // "tel:0123". Any other link type is ignored.
                when (item.linkType) {
                    LinkType.WEB -> {
                        // WebViewFallback opens the link when no browser supporting Custom Tabs is
                        // installed.
                        CustomTabsHelper.openCustomTab(requireContext(), customTabsIntent, Uri.parse(item.url), WebViewFallback())
                    }
                    LinkType.PHONE -> {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.url))
                        try {
                            requireContext().startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // This is reached when no app can handle the dial intent.
                            showSnackbar(R.string.snackbar_open_file_error)
                        }
                    }
                    LinkType.MAIL -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + item.url))
                        try {
                            requireContext().startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            showSnackbar(R.string.snackbar_open_file_error)
                        }
                    }
                    else -> {}
                }
            }

            override fun onFileClicked(file: File, view: View?, watermark: String?) {
                // The event is logged on every attachment open, in both branches below.
                analytics.logEvent("open_attachment", bundleOf("origin" to "custom_service"))
                // If a view is given, it becomes a shared element named "image", and the opened
                // activity needs a view with the same transition name for the animation to
                // connect. Without a view, the activity starts with no transition.
                if (view != null) {
                    val detailIntent = Intent(view.context, FullsizeImageActivity::class.java)
                    detailIntent.putExtra("file", file)
                    if (watermark != null) {
                        detailIntent.putExtra("watermark", watermark)
                    }

                    val options = mutableListOf<Pair<View, String>>().apply {
                        add(Pair.create(view, "image"))
                    }
                    val transition = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *options.toTypedArray())
                    startActivity(detailIntent, transition.toBundle())
                } else {
                    val detailIntent = Intent(requireContext(), FullsizeImageActivity::class.java)
                    detailIntent.putExtra("file", file)
                    if (watermark != null) {
                        detailIntent.putExtra("watermark", watermark)
                    }
                    startActivity(detailIntent)
                }
            }

            override fun onFileDownload(file: File) {
                // The download runs through the callback. On success the file is opened, and the
                // two exceptions from opening map to two different snackbar messages.
                fileDownloader.startDownload(file, object : DownloadCallback {
                    override fun onSuccess(filePath: String) {
                        try {
                            fileDownloader.openFile(filePath, file)
                        } catch (e: ActivityNotFoundException) {
                            showSnackbar(R.string.snackbar_open_file_error)
                        } catch (e: IllegalArgumentException) {
                            e.message
                            showSnackbar(R.string.snackbar_open_file_receiver_error)
                        }
                    }

                    // Every download failure shows the same receiver error message.
                    override fun onError(e: Exception) {
                        e.message
                        showSnackbar(R.string.snackbar_open_file_receiver_error)
                    }
                })
            }
        })
    }

    /**
     * Refreshing asks the shared view model to reload the service that is currently selected.
     */
    override fun reloadData() = viewModel.reloadSelected()

    override fun showService(service: Service?) {
        // A null service leaves the screen untouched, and this method does not start the postponed
        // enter transition.
        if (service==null) return

        // The postponed transition starts here and again on the activity from the image callbacks,
        // so the animation does not wait on the network.
        startPostponedEnterTransition()

        (activity as AppCompatActivity).supportActionBar?.setTitle(HtmlUtils.fromHtmlWithBullets(service.name))

        binding.collapsingToolbar.title = HtmlUtils.fromHtmlWithBullets(service.name)
        Glide.with(requireContext())
            .load(service.cover?.resizedUrlLargeOrOriginal)
            .centerCrop()
            .placeholder(R.drawable.service_placeholder)
            .listener(object : RequestListener<Drawable?> {
                // Returning false in both callbacks lets Glide set the image or error drawable
                // itself.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    activity?.supportStartPostponedEnterTransition()
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    activity?.supportStartPostponedEnterTransition()
                    return false
                }
            })
            .into(binding.image)

        // Services that are not custom have their content replaced on the service object itself
        // with a notice and a web button to webUrl. That means the button preloading below also
        // picks up that link.
        if (service.serviceType != IxretecService.CUSTOM.value) {
            service.content = listOf(
                TextContentBlock(
                    ContentBlockType.TEXT,
                    getString(R.string.service_not_in_app)
                ),
                ButtonContentBlock(
                    ContentBlockType.BUTTON,
                    LinkType.WEB,
                    getString(R.string.go_to_ixretec),
                    service.webUrl ?: ""
                )
            )
        }
        // Show the content blocks
        adapter.setItems(service.content)

        // Preload the web links in the custom tab
        val links = service.content?.filterIsInstance<ButtonContentBlock>()
            ?.filter { it.linkType == LinkType.WEB }
            ?.map { Uri.parse(it.url) }
            ?: emptyList()

        // The first web link is passed as the likely URL, and every web link, including the first,
        // is passed as an extra bundle. For buttons A and B this gives mayLaunchUrl(A, null, [A,
        // B]).
        if (links.isNotEmpty()) {
            val otherLinks = mutableListOf<Bundle>().apply {
                for (link in links) {
                    add(bundleOf("android.support.customtabs.otherurls.URL" to link))
                }
            }
            customTabsHelper.mayLaunchUrl(links.first(), null, otherLinks)
        }
    }

    /**
     * The helper has to exist before onResume binds it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customTabsHelper = CustomTabsHelper()

        // drawingViewId makes the container transform draw over the nav host view, so the morph is
        // not clipped to this fragment.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
        }

        sharedElementReturnTransition = MaterialContainerTransform()
        // The enter transition waits until showService or the image callbacks restart it.
        postponeEnterTransition()
    }

    override fun onDetach() {
        super.onDetach()
        // This unbinds the Custom Tabs service connection that onResume binds.
        customTabsHelper.unbindCustomTabsService(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // The connection is bound on each resume so that mayLaunchUrl warm-up requests in
        // showService can reach the browser.
        customTabsHelper.bindCustomTabsService(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.companyToolbar)
        // The card's transition name is keyed by service id so it can pair with a view of the same
        // name on the screen that navigated here.
        ViewCompat.setTransitionName(binding.serviceCard, "service_${args.serviceId}")

        // The last flag is true only on first creation, not when the fragment is restored from
        // saved state.
        viewModel.selectService(args.communityId, args.serviceId, savedInstanceState == null)
        viewModel.selectedService.observe(viewLifecycleOwner, serviceObserver)

        // The toolbar colour comes from the theme's colorPrimary. Start and exit animations slide
        // the tab in from the right and back out.
        customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(requireContext().resolveThemeAttribute(R.attr.colorPrimary)).build())
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setStartAnimations(requireContext(), R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(requireContext(), R.anim.slide_in_left, R.anim.slide_out_right)
            .build()
        // The keep-alive extra is added to the intent that openCustomTab later launches.
        CustomTabsHelper.addKeepAliveExtra(requireContext(), customTabsIntent.intent)
    }

    companion object
}
