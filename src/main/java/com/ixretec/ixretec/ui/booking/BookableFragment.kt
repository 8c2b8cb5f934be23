/*
 * Shows one bookable's details and lets the user book it or open its files. The bookable is read
 * from a booking view model shared across the booking navigation graph, and each emission refills
 * the bottom sheet, the cover image pager and the file list. Tapping book navigates to the booking
 * form with a container transform. Tapping a file downloads it and then opens it through a
 * callback. A second view model's booking results are collected while the view is started, which
 * shows a success sheet, refreshes the bookable and clears the result.
 */
package com.ixretec.ixretec.ui.booking

import app.spinner2.AttachmentPagerAdapter
import app.spinner2.FileListAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.BookableFragmentBinding
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.ui.booking.form.BookingStateViewModel
import com.ixretec.ixretec.ui.booking.form.BookingSuccessSheet
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialElevationScale
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.files.DownloadCallback
import app.files.DownloadReceiver
import app.ui.BaseAccountFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.relex.circleindicator.CircleIndicator
import navigation.analytics.navigateDirectionsWithExtras
import slots.SlotBinder

/**
 * Hilt injects fileDownloader when the fragment attaches, so it can be used from onCreate onward.
 */
@AndroidEntryPoint(BaseAccountFragment::class)
class BookableFragment : Hilt_BookableFragment<BookableFragmentBinding>(R.layout.booking_fragment_bookable) {
    /**
     * Static helpers that reach the fragment's private members through an explicit instance. The
     * click lambdas pass the captured fragment in, because inside the bookable's run block this
     * refers to the Bookable.
     */
    companion object {
        private fun getAttachmentPagerAdapter(fragment: BookableFragment) = fragment.attachmentPagerAdapter

        private fun getBinding(fragment: BookableFragment) = fragment.getBinding()

        private fun getFileAdapter(fragment: BookableFragment) = fragment.fileAdapter

        private fun getFormViewModelOf(fragment: BookableFragment) = fragment.formViewModel

        private fun getBookingViewModelOf(fragment: BookableFragment) = fragment.bookingViewModel

        /**
         * The view argument is not read. Only the current pager index is used.
         */
        private fun onPreviousImageClick(
            fragment: BookableFragment,
            view: View,
        ) {
            val currentItem = getBinding(fragment).coverSlider.attachmentPager.currentItem

            // A positive index moves back one page, so 3 becomes 2. At 0 the same page is set
            // again, so the pager stays on the first image.
            if (currentItem > 0) {
                getBinding(
                    fragment,
                ).coverSlider.attachmentPager.setCurrentItem(
                    currentItem - 1,
                )
            } else if (currentItem == 0) {
                getBinding(fragment).coverSlider.attachmentPager.setCurrentItem(currentItem)
            }
        }

        private fun onNextImageClick(
            fragment: BookableFragment,
            view: View,
        ) {
            // Moves one page forward from the current one, so page 2 becomes 3. No page count
            // check happens in this method.
            val nextItem = getBinding(fragment).coverSlider.attachmentPager.currentItem + 1

            getBinding(fragment).coverSlider.attachmentPager.setCurrentItem(nextItem)
        }

        /**
         * Sets this fragment's own exit and reenter transitions before navigating, so the outgoing
         * page scales down and scales back up on return.
         */
        private fun onBookClick(fragment: BookableFragment, bookable: Bookable, view: View) {
            // First page loses elevation.
            fragment.exitTransition = MaterialElevationScale(/* growing= */ false)

            // Second page gains elevation.
            fragment.reenterTransition = MaterialElevationScale(/* growing= */ true)

            // The clicked button becomes the shared element under the name book, which the
            // destination must use for the container transform to connect.
            val extras = FragmentNavigatorExtras(view to "book")
            // Passes the bookable id and the time currently selected in the shared booking view
            // model to the booking form.
            fragment.navigateDirectionsWithExtras(
                BookingNavDirections.actionToCreateBookingAt(
                    bookable.id,
                    getBookingViewModelOf(fragment).getSelectedTime(),
                ),
                extras,
            )
        }
    }

    /**
     * Opens a downloaded file once the download receiver reports success, and turns each failure
     * into a short snackbar.
     */
    private class FileOpenCallback(val fragment: BookableFragment, val file: File) : DownloadCallback {
        override fun onSuccess(filePath: String) {
            try {
                // openFile can throw if no app handles the file or the input is rejected, and both
                // cases are caught below.
                fragment.fileDownloader.openFile(filePath, file)
            } catch (e: ActivityNotFoundException) {
                // Display the error.
                Snackbar.make(
                    getBinding(fragment).root,
                    R.string.snackbar_open_file_error,
                    Snackbar.LENGTH_SHORT,
                ).show()
            } catch (e: IllegalArgumentException) {
                e.message

                Snackbar.make(
                    getBinding(fragment).root,
                    R.string.snackbar_open_file_receiver_error,
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
        }

        /**
         * Download failures share the same snackbar message as the argument error above.
         */
        override fun onError(e: Exception) {
            e.message

            Snackbar.make(
                getBinding(fragment).root,
                R.string.snackbar_open_file_receiver_error,
                Snackbar.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * Created in onCreate and attached in onViewCreated, so it must not be touched before onCreate
     * runs.
     */
    private lateinit var fileAdapter: FileListAdapter

    /**
     * Also created in onCreate, and it keeps its data across view recreation until the next
     * bookable emission replaces it.
     */
    private lateinit var attachmentPagerAdapter: AttachmentPagerAdapter

    @Inject
    lateinit var fileDownloader: DownloadReceiver

    /**
     * Scoped to the nav_booking graph, so other destinations in that graph get this same instance
     * and its selected time.
     */
    private val bookingViewModel by hiltNavGraphViewModels<BookingViewModel>(R.id.nav_booking)

    /**
     * Shared the same way. Its bookings flow carries the results that trigger the success sheet.
     */
    private val formViewModel by hiltNavGraphViewModels<BookingStateViewModel>(R.id.nav_booking)

    /**
     * Supplies bookableId, which drives the transition name, the observed bookable and refreshes.
     */
    private val navArgs by navArgs<BookableFragmentArgs>()

    private fun getBinding() = viewBinding

    /**
     * Read through the binding, so it is only valid while the view exists.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout get() = getBinding().swipeRefreshLayout

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BookableFragmentBinding {
        return BookableFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enter transform is drawn inside bookable_wrapper, and the toolbar is left out of the
        // animation.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.bookable_wrapper
            excludeTarget(R.id.toolbar, true)
        }
        // The return transform is drawn over the whole nav host so it can expand back to the
        // source item.
        sharedElementReturnTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
            excludeTarget(R.id.toolbar, true)
        }

        // A file tap starts a download that opens the file through FileOpenCallback. Directory
        // taps do nothing. Dates are hidden.
        fileAdapter = FileListAdapter(
            requireContext(),
            object : FileClickListener {
                override fun onFileClick(file: File) {
                    fileDownloader.startDownload(file, FileOpenCallback(this@BookableFragment, file))
                }

                override fun onDirectoryClick(dir: Directory) {
                    // Do nothing.
                }
            },
            showDate = false,
        )

        // A tapped image opens the fullscreen image activity with the attachment under the file
        // extra. The image animates as a shared element named image.
        attachmentPagerAdapter = AttachmentPagerAdapter(
            requireContext(),
            false,
            null,
            false
        ) { attachment, view, _ ->
            val fullsizeIntent = Intent(view.context, FullsizeImageActivity::class.java)
            fullsizeIntent.putExtra("file", attachment)
            val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                *arrayListOf(Pair.create(view, "image")).toTypedArray(),
            )
            startActivity(fullsizeIntent, options.toBundle())
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getBinding().appBar.toolbar)

        // The name matches the source list item's name, so id 42 gives bookable_42. The enter
        // transform needs this match to animate.
        ViewCompat.setTransitionName(getBinding().bookableWrapper, "bookable_${navArgs.bookableId}")

        // The pull gesture is turned off, but onRefresh can still reload the bookable when it is
        // called.
        swipeRefreshLayout.isEnabled = false

        getBinding().files.layoutManager = LinearLayoutManager(requireContext())
        getBinding().files.adapter = fileAdapter

        // Captured so the companion helpers can be called where this means the bookable or the
        // sheet binding.
        val fragment = this

        getBinding().coverSlider.leftNav.setOnClickListener {
            onPreviousImageClick(fragment, it)
        }
        getBinding().coverSlider.rightNav.setOnClickListener {
            onNextImageClick(fragment, it)
        }

        // The indicator is only attached to the pager when there is more than one image.
        val pageIndicator: CircleIndicator = getBinding().coverSlider.attachmentPagerIndicator
        val attachmentPager = getBinding().coverSlider.attachmentPager
        attachmentPager.adapter = attachmentPagerAdapter

        // Running on the sheet binding makes slot1 to slot3 and bookButton reachable without a
        // prefix.
        getBinding().bookableBottomSheet.run {

            // Observed with the view's lifecycle, so updates stop when the view is destroyed. Null
            // emissions change nothing.
            bookingViewModel.getBookable(navArgs.bookableId).observe(viewLifecycleOwner) { bookable ->
                bookable?.run {
                    // Converted once and used for both the toolbar title and the name view.
                    val spanned = HtmlUtils.fromHtmlWithBullets(name)
                    (activity as AppCompatActivity).supportActionBar!!.title = spanned

                    getBinding().name.text = spanned
                    getBinding().categoryIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            category.getIconRes(requireContext()),
                        ),
                    )
                    getBinding().category.text = HtmlUtils.fromHtmlWithBullets(category.name)
                    getBinding().description.text =
                        HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(description))
                    getBinding().description.movementMethod = LinkMovementMethod.getInstance()

                    // Each optional section is shown or hidden on every emission, so a refresh
                    // that empties a value also hides its row.
                    if (location.isNullOrEmpty()) {
                        getBinding().locationGroup.hide()
                    } else {
                        getBinding().locationGroup.show()
                        getBinding().location.text = HtmlUtils.fromHtmlWithBullets(location)
                    }

                    if (capacity.isNullOrEmpty()) {
                        getBinding().capacityGroup.hide()
                    } else {
                        getBinding().capacityGroup.show()
                        getBinding().capacity.text = HtmlUtils.fromHtmlWithBullets(capacity)
                    }

                    // The approval row is only shown when the bookable requires approval.
                    if (isApprovalRequired) {
                        getBinding().approvalGroup.show()
                    } else {
                        getBinding().approvalGroup.hide()
                    }

                    // Without pricing, the separator, header, rate and info are all hidden. With
                    // pricing, the rate and info rows are still hidden when empty.
                    if (pricing != null) {
                        getBinding().pricingSeparator.show()
                        getBinding().pricingHeader.show()

                        if (pricing.rate.isNullOrEmpty()) {
                            getBinding().pricing.hide()
                        } else {
                            getBinding().pricing.show()
                            getBinding().pricing.text = pricing.rate
                        }

                        if (pricing.information.isNullOrEmpty()) {
                            getBinding().pricingInfo.hide()
                        } else {
                            getBinding().pricingInfo.show()
                            getBinding().pricingInfo.text =
                                HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(pricing.information))
                        }
                    } else {
                        getBinding().pricingSeparator.hide()
                        getBinding().pricingHeader.hide()
                        getBinding().pricing.hide()
                        getBinding().pricingInfo.hide()
                    }

                    // Binds up to the first three upcoming slots. With only one slot, slot2 and
                    // slot3 are not touched by this code.
                    upcomingSlots?.getOrNull(0)?.let {
                        SlotBinder.bind(
                            slot1.text,
                            it,
                        )
                    }
                    upcomingSlots?.getOrNull(1)?.let {
                        SlotBinder.bind(
                            slot2.text,
                            it,
                        )
                    }
                    upcomingSlots?.getOrNull(2)?.let {
                        SlotBinder.bind(
                            slot3.text,
                            it,
                        )
                    }

                    // Rebound on each emission so the click always uses the latest Bookable.
                    bookButton.setOnClickListener { onBookClick(fragment, this, it) }

                    // The cover image comes first, followed by the media. Nulls are dropped before
                    // paging, so a null cover with two media items gives two pages.
                    val attachments = mutableListOf<File?>().apply {
                        add(coverImage)
                        addAll(media)
                    }

                    getAttachmentPagerAdapter(fragment).setAttachments(attachments.filterNotNull())

                    // The arrows and indicator only appear for two or more images. A single cover
                    // image shows without navigation.
                    if (attachments.filterNotNull().size > 1) {
                        getBinding().coverSlider.leftNav.show()
                        getBinding().coverSlider.rightNav.show()
                        pageIndicator.show()
                        pageIndicator.setViewPager(getBinding().coverSlider.attachmentPager)
                    } else {
                        getBinding().coverSlider.leftNav.hide()
                        getBinding().coverSlider.rightNav.hide()
                        pageIndicator.hide()
                    }

                    // The bookable's own attachments, not the cover images above.
                    if (this.attachments.isEmpty()) {
                        getBinding().filesGroup.hide()
                    } else {
                        getBinding().filesGroup.show()
                    }

                    // Replaces the file list with the bookable's attachments, widened to the
                    // adapter's ContentComparable type.
                    getFileAdapter(fragment).setItems(ArrayList<ContentComparable>(this.attachments))
                }
            }
        }
        // Listen to ApiResults<Booking> from the booking viewModel and respond appropriately
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and restarts from
            // scratch each time it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Reacts only to results flagged loading that carry a booking.
                getFormViewModelOf(fragment).bookings.collect { result ->
                    if (result.loading) {
                        result.data?.let { booking ->
                            BookingSuccessSheet.newInstance(booking).apply {
                                // Choosing a booking id in the sheet dismisses it and opens the
                                // booking form for that id with the thank_you argument.
                                setOnBookingIdSelected { id ->
                                    dismiss()
                                    fragment.findNavController().navigate(
                                        BookingNavDirections.actionToCreateBookingFromBooking(id, "thank_you"),
                                    )
                                }
                            }.show(fragment.childFragmentManager, "booking")
                            // Reloads this bookable so its upcoming slots reflect the new booking.
                            getBookingViewModelOf(fragment).refreshBookable(booking.bookable.id)
                            // Resets the result in the shared form view model after it has been
                            // handled here.
                            getFormViewModelOf(fragment).clearBooking()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the same bookable, and the observer above redraws the screen from the new value.
     */
    override fun onRefresh() {
        bookingViewModel.refreshBookable(navArgs.bookableId)
    }

    /**
     * Left empty because this fragment has nothing extra to release with its binding.
     */
    fun onDestroyBinding() {
        // Not needed for this fragment.
    }
}
