package com.ixretec.ixretec.ui.booking

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.BookingFragmentBinding
import app.binding.TurnoverReportRowBinding
import app.ui.BaseAccountFragment
import app.datetime.DateTimeUtils
import app.ui2.findViewsByTag
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.survey.SurveyAnswerTextFormatter
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.transition.MaterialContainerTransform
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint(BaseAccountFragment::class)
class SingleBookingFragment : Hilt_SingleBookingFragment<BookingFragmentBinding>(R.layout.booking_fragment_booking) {
    private val bookingViewModel: BookingViewModel by hiltNavGraphViewModels(R.id.nav_booking)
    private val singleBookingViewModel by viewModels<SingleBookingViewModel>()
    private val args by navArgs<SingleBookingFragmentArgs>()

    private val binding get() = viewBinding

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookingFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits until the first non-null booking is bound, so the shared
        // element lands on filled-in content. If no booking ever arrives, it stays postponed.
        postponeEnterTransition()
        // Drawn inside the nav host with a transparent scrim. The container colour follows the
        // theme's colorSurface.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
            scrimColor = Color.TRANSPARENT
            setContainerColor(requireContext().resolveThemeAttribute(R.attr.colorSurface))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflater = LayoutInflater.from(requireContext())

        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar)

        addMenu()

        // This transition name must match the one the opening screen gave its shared view, or the
        // container transform has nothing to animate from.
        ViewCompat.setTransitionName(binding.swipeRefreshLayout, "booking" + args.bookingId)

        bookingViewModel.serviceQuery.observe(viewLifecycleOwner) {

        }

        // Kept across emissions: whether no service was loaded before the last selection
        var cacheEmpty = false
        singleBookingViewModel.booking.observe(
            viewLifecycleOwner
        ) { booking: Booking? ->
            if (booking != null) {
                startPostponedEnterTransition()

                val startCal = Calendar.getInstance()
                startCal.time = booking.startDate
                val endCal = Calendar.getInstance()
                endCal.time = booking.endDate

                // Counts as all-day when both start and end fall on hour 0, minute 0 in the
                // device time zone.
                val isAllDay =
                    startCal[Calendar.HOUR_OF_DAY] == 0 && startCal[Calendar.MINUTE] == 0 &&
                        endCal[Calendar.HOUR_OF_DAY] == 0 && endCal[Calendar.MINUTE] == 0

                // All-day bookings show the date large, others show the time large
                val datePattern = if (isAllDay) "MMMM d" else "HH:mm"
                // The pair of patterns is swapped against datePattern. All-day bookings get the
                // date big and the time medium, others the reverse.
                val monthDataPattern = if (isAllDay) "HH:mm" else "MMMM d"
                val dateFormat = DateTimeUtils.createLocalizedFormat(datePattern)
                val timeFormat = DateTimeUtils.createLocalizedFormat(monthDataPattern)

                binding.startBig.text = dateFormat.format(booking.startDate)
                binding.startMedium.text = timeFormat.format(booking.startDate)

                // An all-day end sits at midnight, which formats as the next calendar day. For
                // example, 3 March 00:00 to 4 March 00:00 would read "March 4", so
                // endDateInclusive is shown instead.
                if (isAllDay) {
                    binding.endBig.text = dateFormat.format(booking.endDateInclusive)
                    binding.endMedium.text = timeFormat.format(booking.endDateInclusive)
                } else {
                    binding.endBig.text = dateFormat.format(booking.endDate)
                    binding.endMedium.text = timeFormat.format(booking.endDate)
                }

                binding.bookableObjectName.text = HtmlUtils.fromHtmlWithBullets(booking.bookable.name)

                binding.bookingNumber.text = booking.bookingPrefixNumber

                binding.time.text = booking.formattedDate
                binding.duration.text = booking.duration

                val account: Account = booking.account
                val company: Company = booking.company
                binding.bookedBy.text = TextUtils.concat(
                    HtmlUtils.fromHtmlWithBullets(account.name),
                    " | ",
                    HtmlUtils.fromHtmlWithBullets(company.name)
                )

                if (booking.shouldShowApprovalState()) {
                    binding.statusRow.show()
                    StatusStyles.applyApprovalState(
                        binding.status,
                        booking.approvalState
                    )
                } else {
                    binding.statusRow.hide()
                }

                if (booking.price != null) {
                    binding.priceRow.show()
                    binding.price.text = booking.price.formattedValue
                } else {
                    binding.priceRow.hide()
                }

                if (!booking.bookable.policy.isNullOrEmpty()) {
                    binding.noticePolicy.show()
                    binding.noticePolicyText.setText(HtmlUtils.trimTrailingWhitespace(
                        HtmlUtils.fromHtmlWithBullets(booking.bookable.policy)
                    ))
                } else {
                    binding.noticePolicy.hide()
                }

                if (!booking.bookable.note.isNullOrEmpty()) {
                    binding.noticeNote.show()
                    binding.noticeNoteText.setText(HtmlUtils.trimTrailingWhitespace(
                        HtmlUtils.fromHtmlWithBullets(booking.bookable.note)
                    ))
                } else {
                    binding.noticeNote.hide()
                }

                val bookable = booking.bookable
                // This must equal the name passed in the extras below and used by the bookable
                // screen, or the card transition breaks.
                ViewCompat.setTransitionName(binding.bookableCard.root, "bookable_" + bookable.id)
                val activity = getActivity() as AppCompatActivity
                val ab = activity.supportActionBar
                ab!!.title = HtmlUtils.fromHtmlWithBullets(bookable.name)

                // The shared bookable card layout also has slot and info sections, which this
                // screen hides.
                run {
                    val slotGroup = binding.bookableCard.slotGroup
                    slotGroup.hide()
                    val bookableInfo = binding.bookableCard.bookableInfo
                    bookableInfo.hide()
                }

                binding.bookableCard.name.text = HtmlUtils.fromHtmlWithBullets(bookable.name)
                binding.bookableCard.category.text =
                    HtmlUtils.fromHtmlWithBullets(bookable.category.name)
                binding.bookableCard.categoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        bookable.category.getIconRes(requireContext())
                    )
                )
                // The placeholder is also used as the error image, so a missing or failing cover
                // never leaves the view empty.
                Glide.with(requireContext())
                    .load(bookable.getCoverImage())
                    .placeholder(R.drawable.service_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.service_placeholder).into(binding.bookableCard.image)


                binding.bookableCard.root.setOnClickListener { v: View? ->
                    val extras = FragmentNavigatorExtras(
                        binding.bookableCard.root to "bookable_" + bookable.id
                    )
                    findNavController().navigate(
                        SingleBookingFragmentDirections.actionToBookableFragment(booking.bookable.id, "booking"),
                        extras
                    )
                }

                // This observer can fire many times. Earlier question rows are removed first so
                // they are not duplicated, which only works if the row layout carries this tag.
                for (vw in binding.reportTable.findViewsByTag("turnover_question_row")) {
                    binding.reportTable.removeView(vw)
                }

                booking.bookable.questions?.let { filteredQuestions ->
                    for (question in filteredQuestions) {
                        val row = TurnoverReportRowBinding.inflate(inflater)
                        row.fieldLabel.text = HtmlUtils.fromHtmlWithBullets(question.question)

                        // Only the first answer whose questionId matches is shown. A question with
                        // no answer keeps the row's inflated default value.
                        booking.bookingAnswers
                            ?.firstOrNull { answer -> answer.questionId == question.id }
                            ?.let { answer ->
                                SurveyAnswerTextFormatter.bindAnswer(
                                    requireContext(),
                                    question,
                                    answer,
                                    row.fieldValue
                                )
                            }

                        binding.reportTable.addView(row.root)
                    }
                }

                // These listeners capture the booking from this emission. A later emission sets
                // them again with the newer id.
                if (booking.permissions.contains("booking.booking.state.edit")) {
                    binding.approvalButtons.show()
                    binding.approveButton.setOnClickListener { v: View? ->
                        findNavController().navigate(
                            SingleBookingFragmentDirections.actionToConfirmBookingStatusDialog(
                                Booking.ApprovalState.APPROVED,
                                booking.id
                            )
                        )
                    }
                    binding.denyButton.setOnClickListener { v: View? ->
                        findNavController().navigate(
                            SingleBookingFragmentDirections.actionToConfirmBookingStatusDialog(
                                Booking.ApprovalState.DECLINED,
                                booking.id
                            )
                        )
                    }
                } else {
                    binding.approvalButtons.hide()
                }

                // Read before selectService, so it records whether a service was already loaded.
                // When none was, the branch below refreshes the booking once the service is
                // selected.
                cacheEmpty = bookingViewModel.serviceQuery.value == null
                bookingViewModel.selectService(
                    booking.communityId,
                    booking.serviceId,
                    cacheEmpty
                )
            }

            // A null booking means nothing is cached yet, so fetch it. cacheEmpty outlives this
            // emission and keeps its last value when the booking is null.
            if (booking == null || cacheEmpty) {
                onRefresh()
            }
        }

        // A permissions change re-runs onPrepareMenu so the cancel item's visibility follows it.
        singleBookingViewModel.permissions.observe(
            viewLifecycleOwner
        ) { s: List<String?>? ->
            val activity = getActivity() as AppCompatActivity?
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onRefresh() {
        // Waits until the view is at least started. Each call observes a new LiveData from
        // refreshBooking, adding one more observer per refresh.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            singleBookingViewModel.refreshBooking(args.bookingId)
                .observe(viewLifecycleOwner) { result ->
                    swipeRefreshLayout.isRefreshing = result.status == Resource.Status.LOADING
                    if (result.status == Resource.Status.ERROR) {
                        startPostponedEnterTransition()
                        showForbiddenDialog(result)
                    }
                }
        }
    }

    private fun addToCalendar() {
        singleBookingViewModel.booking.value?.let { booking ->
            val startCal = Calendar.getInstance()
            startCal.time = booking.startDate
            val endCal = Calendar.getInstance()
            endCal.time = booking.endDate

            val isAllDay =
                startCal[Calendar.HOUR_OF_DAY] == 0 && startCal[Calendar.MINUTE] == 0 &&
                    endCal[Calendar.HOUR_OF_DAY] == 0 && endCal[Calendar.MINUTE] == 0

            // Begin and end are epoch millis taken from the same Calendar values used for the
            // all-day test.
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCal.timeInMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.timeInMillis)
                .putExtra(CalendarContract.Events.TITLE, HtmlUtils.fromHtmlWithBullets(booking.bookable.name).toString())
                .putExtra(
                    CalendarContract.Events.DESCRIPTION, getString(
                        R.string.base_url
                    ) + "/" + booking.communityId + "/booking/" + booking.serviceId + "/bookings/" + booking.id
                )


            if (!booking.bookable.location.isNullOrEmpty()) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, booking.bookable.location);
            }

            if (isAllDay) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            }

            // Marks the event as free, so it does not block busy time in the calendar.
            intent.putExtra(
                CalendarContract.Events.AVAILABILITY,
                CalendarContract.Events.AVAILABILITY_FREE
            )
            startActivity(intent)
        }
    }

    private fun addMenu() {
        // Registered against viewLifecycleOwner, so the provider is removed with the view and does
        // not pile up on the activity.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_booking_single, menu)
            }

            // Cancel stays hidden and disabled until permissions are loaded and include the cancel
            // permission.
            override fun onPrepareMenu(menu: Menu) {
                val cancel = menu.findItem(R.id.menu_booking_cancel)
                singleBookingViewModel.permissions.value?.let { permissions ->
                    if (permissions.contains("booking.booking.state.cancel")) {
                        cancel.isVisible = true
                        cancel.isEnabled = true
                    } else {
                        cancel.isVisible = false
                        cancel.isEnabled = false
                    }
                } ?: run {
                    cancel.isVisible = false
                    cancel.isEnabled = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Uses the navigation argument rather than the loaded booking, so it needs no
                    // booking value.
                    R.id.menu_booking_cancel -> {
                        findNavController().navigate(
                            SingleBookingFragmentDirections.actionToConfirmBookingStatusDialog(
                                Booking.ApprovalState.CANCELLED,
                                args.bookingId
                            )
                        )
                        true
                    }

                    R.id.menu_export_booking -> {
                        addToCalendar()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }
}
