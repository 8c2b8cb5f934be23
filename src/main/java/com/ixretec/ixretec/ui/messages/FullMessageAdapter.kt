/*
 * Binds the full detail view of messages in a RecyclerView, picking the row layout and detail
 * sections from each message's type. onBindViewHolder clears the reusable frames, then runs
 * bindHeader and bindAttachments for every message before a type-specific binder inflates extra
 * detail layouts into detailsFrame; issue-v2 messages get IssueViewHolder, which adds a map,
 * reporter, assignee, rating and transition views. User actions go to messageActionListener, or to
 * it cast as IssueActionListener for issue actions, while like toggles are drawn locally first.
 * The account and service fields are shared state read during binding, so their setters rebind all
 * rows. Attachment pager adapters are cached per message id and can be paused or released through
 * this adapter.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.spinner2.AttachmentPagerAdapter
import app.spinner2.ListAdapterBase
import app.binding.ParticipantIconsBinding
import app.binding.StatusBlockBinding
import app.datetime.DateTimeUtils
import app.event.ui.EventActionListener
import app.event.ui.EventCard
import androidx.core.text.buildSpannedString as buildText
import app.ui2.hide
import app.ui2.show
import images.ImageCallback
import androidx.paging.DiffingChangePayload as RebindPayload
import app.survey.SurveyListener
import app.survey.SurveyMessageBox

import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Alert
import com.ixretec.ixretec.api.model.DynamicSupply
import com.ixretec.ixretec.api.model.EmbedItem
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.IssueLocationType
import com.ixretec.ixretec.api.model.IssueV2
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.Poll
import com.ixretec.ixretec.api.model.PublishStatus
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.RatingState
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.api.model.getValueOfCustomField
import com.ixretec.ixretec.auth.IssueAction
import com.ixretec.ixretec.auth.IssueActionPermissions
import com.ixretec.ixretec.auth.Permissions
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.ui.issuereporting.AssigneePagerAdapter
import com.ixretec.ixretec.ui.issuereporting.actions.QuickReplyDialog
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.StatusStyles
import com.ixretec.ixretec.util.DirectoryStyles.DirectoryLabeler
import com.ixretec.ixretec.util.makeClickable
import com.ixretec.ixretec.util.getFormattedText
import com.ixretec.ixretec.util.showSnackbar
import com.ixretec.ixretec.view.FavoriteButton
import com.ixretec.ixretec.view.NoticeView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.shape.MaterialShapeDrawable

import com.chainelsbv.ixretec.geldersepoort.R

import java.text.DateFormat

import me.relex.circleindicator.CircleIndicator
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.util.applyColorSpan
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.resolveThemeAttribute
import app.attachment.AttachmentList
import app.attachment.ThumbnailTypography
import app.ui2.DetailsBuilder
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * List adapter over Message items whose constructor context is handed to ListAdapterBase, whose
 * context property is then used here for inflating, resources and starting activities. The three
 * listeners live as long as the adapter and are also reached directly by the nested attachment
 * click handlers below.
 */
@Suppress("DEPRECATION")
class FullMessageAdapter (context: Context,
                      private val messageActionListener: MessageActionListener,
                      private val resourceActionListener: FileClickListener,
                      private val imageCallback: ImageCallback): ListAdapterBase<Message, FullMessageAdapter.MessageViewHolder>(context) {

    /**
     * Account used for permission checks, the private-like dialog, the status spinner, the
     * inactivity notice and survey boxes; while it is null, surveys are not bound and the status
     * spinner stays hidden.
     */
    private var account: Account? = null
    /**
     * Read only by the VIEW_EXTERNAL permission check in bindIssueV2.
     */
    private var service: Service? = null

    /**
     * Cache of attachment pager adapters keyed by message id; bindAttachments adds entries and
     * nothing here removes them, so pauseVideos and releaseVideos reach every message bound so
     * far.
     */
    private val attachmentAdapters: MutableMap<String, AttachmentPagerAdapter> = mutableMapOf()


    /**
     * Bound to the account profile image in bindHeader; passes the message's author account on.
     */
    private fun onAccountClick(message: Message, v: View) {
        messageActionListener.onAccountClicked(message.account)
    }

    /**
     * Flips the like state of the message at the holder's current position, read at click time;
     * the message object itself is not changed, so a later full bind redraws from its own
     * isInterested and interestCount. isInterested must be non-null here or the !! throws.
     */
    private fun onLikeClick(viewHolder: MessageViewHolder, view: View) {
        val message = getItem(viewHolder.bindingAdapterPosition) ?: return
        val isInterested = message.isInterested!!

        // Unliking: with interestCount 3 the button shows 2 and is unchecked, then
        // onMessageReplied is told.
        if(isInterested) {
            val count = message.interestCount - 1
            updateLikeState(false, count, viewHolder)
            messageActionListener.onMessageReplied(message)
        } else {
            // Liking from a private account first asks for confirmation; cancelling changes
            // nothing, and only the positive button draws the new count, animates and calls
            // onMessagePinned.
            if (account?.visibility == Account.Visibility.PRIVATE) {
                MaterialAlertDialogBuilder(context).setMessage(R.string.notice_private_message_like)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        val count = message.interestCount + 1
                        updateLikeState(true, count, viewHolder)
                        viewHolder.likeButton?.animateIfChecked()
                        messageActionListener.onMessagePinned(message)
                    }
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            } else{


                // Public account: with interestCount 3 the count button shows 4, the button is
                // checked and animated, then onMessagePinned is told.
                val count = message.interestCount + 1

                updateLikeState(true, count, viewHolder)
                viewHolder.likeButton?.animateIfChecked()
                messageActionListener.onMessagePinned(message)
            }
        }
    }

    /**
     * Bound to the like-count button in bindHeader; hands the message to onMessageDeleted.
     */
    private fun onReplyClick(viewHolder: MessageViewHolder, view: View) {
        val message = getItem(viewHolder.bindingAdapterPosition) ?: return
        messageActionListener.onMessageDeleted(message)
    }

    /**
     * Bound to the reply-count button in bindHeader; passes the message together with the whole
     * row view.
     */
    private fun onMoreClick(viewHolder: MessageViewHolder, view: View) {
        val message = getItem(viewHolder.bindingAdapterPosition) ?: return
        messageActionListener.onMessageMenuOpened(message, viewHolder.itemView)
    }

    /**
     * Draws like state from the given values only. A count of 0 or below hides the count button,
     * so 0 shows nothing and 5 shows "5".
     */
    private fun updateLikeState(liked:Boolean, likeCount: Int, viewHolder: MessageViewHolder) {
        if (likeCount > 0) {
            viewHolder.likeCountButton?.show()
            viewHolder.likeCountButton?.text = likeCount.toString()
        } else {
            viewHolder.likeCountButton?.hide()
        }

        viewHolder.likeButton?.isChecked = liked
    }

    /**
     * Household messages show the author's name as the main header line (see bindHeader), so
     * clicking the header goes to the author's account; any other company type goes to
     * onMessageEdited.
     */
    private fun onCompanyClick(message: Message, v: View)   {
        if (message.company.entityType != EntityType.HOUSEHOLD) {
            messageActionListener.onMessageEdited(message)
        } else{
            messageActionListener.onAccountClicked(message.account)
        }
    }

    /**
     * Fills one embed_item view from the embed and makes the whole card open the embed URL.
     * bindAttachments inflates a fresh card each time, so a description hidden here does not carry
     * over to the next bind.
     */
    private fun bindEmbed(embed: EmbedItem, view: View) {
        val embedThumbnail = view.findViewById<ImageView>(R.id.embedThumbnail)
        val embedTitle = view.findViewById<TextView>(R.id.embedTitle)
        val embedProvider = view.findViewById<TextView>(R.id.embedProvider)
        val description = view.findViewById<TextView>(R.id.embedDescription)

        // Title is set as plain text, unlike the provider and description, which go through HTML
        // parsing.
        embedTitle.text = embed.title

        // Ixretec-hosted embeds show the provider name as HTML; other embeds show the domain, or
        // the URL when there is no domain.
        if (embed.isProviderIxretec) {
            embedProvider.text = HtmlUtils.fromHtmlWithBullets(embed.providerName)
        } else {
            embedProvider.text = embed.providerDomain ?: embed.providerUrl
        }

        // A missing description hides its view instead of leaving it empty.
        if (embed.description != null) {
            description.text = HtmlUtils.fromHtmlWithBullets(embed.description)
        } else {
            description.hide()
        }

        // Glide loads the thumbnail into the card and falls back to the link drawable on a load
        // error.
        Glide.with(context).load(embed.thumbnailUrl)
            .error(R.drawable.sc_link)
            .into(embedThumbnail)

        view.setOnClickListener {
            onEmbedClick(embed, this, it)
        }
    }

    /**
     * Opens the embed URL with an ACTION_VIEW intent, started from the adapter's context.
     */
    private fun onEmbedClick(item: EmbedItem, adapter: FullMessageAdapter, v: View) {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
        adapter.context.startActivity(i)
    }

    /**
     * Alert messages get no detail layout; only the type icon changes.
     */
    private fun showMessageAlert(viewHolder: MessageViewHolder) {
        viewHolder.typeIcon.setImageResource(R.drawable.sc_exclamation)
    }

    /**
     * Inflates the supply detail layout into detailsFrame and fills its date and tag lines. The
     * item at position must be a DynamicSupply, since the cast throws otherwise; onBindViewHolder
     * only calls this for DYNAMICSUPPLY messages.
     */
    private fun bindDynamicSupply(viewHolder: MessageViewHolder, position: Int) {
        viewHolder.detailsFrame.show()

        val itemView = LayoutInflater.from(context).inflate(R.layout.message_details_supply, viewHolder.detailsFrame)
        val dateTimeView = itemView.findViewById<TextView>(R.id.textViewDateTime)
        val labelsView = itemView.findViewById<TextView>(R.id.textViewLabel)
        val dynamicSupply = getItem(position) as DynamicSupply

        // The date line depends on endDate: without it the line is hidden; with both dates a range
        // is shown; with only an end date a single "dd-MM-yyyy HH:mm" value is shown.
        if (dynamicSupply.endDate != null) {
            dateTimeView.show()
            val label = if (dynamicSupply.startDate != null) {
                DateTimeUtils.formatDateRange(context, dynamicSupply.startDate!!, dynamicSupply.endDate)
            } else {
                DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm").format(dynamicSupply.endDate)
            }
            dateTimeView.text = label
        } else {
            dateTimeView.hide()
        }

        val tags = dynamicSupply.tags
        // Tags are joined with ", ", so tags [a, b] show as "a, b"; an empty tag list hides the
        // line.
        if (tags.isEmpty()) {
            labelsView.hide()
        } else {
            labelsView.text = HtmlUtils.fromHtmlWithBullets(tags.joinToString(", "))
        }

        viewHolder.typeIcon.setImageResource(R.drawable.sc_label)
    }

    /**
     * Inflates the full event detail layout into detailsFrame and fills date, place, video link,
     * capacity, the sign-up card and the attendee count. The item at position must be an Event.
     */
    private fun bindEvent(viewHolder: MessageViewHolder, position: Int) {
        viewHolder.detailsFrame.show()
        val details = LayoutInflater.from(context).inflate(R.layout.message_details_event_full, viewHolder.detailsFrame)
        val locationView = details.findViewById<TextView>(R.id.textViewLocation)
        val videoWrapper = details.findViewById<ViewGroup>(R.id.videoUrlWrapper)
        val urlView = details.findViewById<Button>(R.id.buttonVideoUrl)
        val labelView = details.findViewById<TextView>(R.id.textViewDateTime)
        val maxCapacity = details.findViewById<TextView>(R.id.textViewMaxCapacity)
        val event = getItem(position) as Event
        val startTime = event.startDateTime
        val endTime = event.endDateTime

        // Times are shown unless the event is full-day, so a full-day event shows dates only.
        labelView.text = HtmlUtils.fromHtmlWithBullets(DateTimeUtils.formatOffsetRange(context, startTime, endTime, !event.isFullDayEvent))

        val place = event.place
        // A null or empty place hides the location line.
        if (place == null || place.isEmpty()) {
            locationView.hide()
        } else {
            locationView.text = HtmlUtils.fromHtmlWithBullets(event.place)
            locationView.show()
        }

        val videoUrl = event.videoUrl
        // The video button is wired only when a non-empty URL exists; otherwise its wrapper is
        // hidden.
        if (videoUrl == null || videoUrl.isEmpty()) {
            videoWrapper.hide()
        } else {
            urlView.setOnClickListener {
                onEventVideoClick(event, this, it)
            }
            videoWrapper.show()
        }

        viewHolder.typeIcon.setImageResource(R.drawable.sc_calendar)

        // show maximum capacity text if set
        if (event.maxAttendees != null) {
            maxCapacity.show()
            maxCapacity.text = context.getString(R.string.max_capacity_detail_event, event.maxAttendees)
        } else {
            maxCapacity.hide()
        }

        // show register/unregister buttons if permission allows
        if (Permissions.canPerformMessageAction(Permissions.MessageAction.REGISTER_FOR_EVENT, event, account)) {
            // The event card is built only when the account may register. Both callbacks fetch the
            // item at the bind-time position again instead of using the event passed in.
            EventCard(event, details.findViewById<FrameLayout>(R.id.frameLayoutEventBox), context, true, object: EventActionListener {
                override fun onCancel(event: Event) {
                    messageActionListener.onEventLongClick(getItem(position) as Event)
                }

                override fun onSignUp(event: Event) {
                    messageActionListener.onEventOpened(getItem(position) as Event)
                }
            })
        }

        // show attendee count
        val attendeeCount = event.presentCount
        // The shared last-count button shows the attendee count with a calendar icon and opens
        // attendees via onEventShared; with no attendees it is hidden.
        if (attendeeCount > 0) {
            val countView = viewHolder.lastCountButton
            if (countView != null) {
                countView.show()
            }
            viewHolder.lastCountButton?.icon = AppCompatResources.getDrawable(context, R.drawable.sc_calendar)
            viewHolder.lastCountButton?.text = attendeeCount.toString()
            viewHolder.lastCountButton?.setOnClickListener {
                onEventAttendeesClick(this, event, it)
            }
        } else {
            viewHolder.lastCountButton?.hide()
        }
    }

    /**
     * Opens the event's video URL with an ACTION_VIEW intent.
     */
    private fun onEventVideoClick(event: Event, adapter: FullMessageAdapter, v: View) {
        val u = Uri.parse(event.videoUrl)
        val i = Intent(Intent.ACTION_VIEW, u)
        adapter.context.startActivity(i)
    }

    /**
     * Passes the event to onEventShared; bound to the attendee count button.
     */
    private fun onEventAttendeesClick(adapter: FullMessageAdapter, event: Event, view: View) {
        messageActionListener.onEventShared(event)
    }

    /**
     * Binds the older issue type: it replaces the header title with "type name | category", styles
     * the status badge and adds a status spinner for the owning or targeted company. Both
     * type.statusEnabled and type.isAlert must be non-null, and the item at position must be an
     * Issue.
     */
    private fun bindIssue(viewHolder: MessageViewHolder, position: Int) {
        viewHolder.detailsFrame.show()
        val itemView = LayoutInflater.from(context).inflate(R.layout.message_details_issue, viewHolder.detailsFrame)
        val inc = getItem(position) as Issue

        viewHolder.titleView.text = HtmlUtils.fromHtmlWithBullets(inc.type.name + " | " + inc.type.category)

        if (inc.type.statusEnabled!!) {
            viewHolder.statusView.show()
            viewHolder.statusView.text = StatusStyles.statusText(context, inc.status)
            viewHolder.statusView.setTextColor(StatusStyles.statusColor(context, inc.status, false))
            // The badge background is mutated before recoloring so the new color stays on this
            // view's drawable instead of the drawable state it shares with others.
            val statusBackground = viewHolder.statusView.background.mutate() as GradientDrawable
            val statusColor = StatusStyles.statusColor(context, inc.status, true)
            statusBackground.setColor(statusColor)
            statusBackground.setStroke(1, statusColor)
            viewHolder.statusView.background = statusBackground
        } else {
            viewHolder.statusView.hide()
        }

        // if issue is an alert
        if (inc.type.isAlert!!) {
            viewHolder.alertBar.show()
        } else {
            viewHolder.alertBar.hide()
        }

        // set image view for issue
        viewHolder.typeIcon.setImageResource(R.drawable.sc_exclamation)

        // fill out location and date views
        val locationView = itemView.findViewById<TextView>(R.id.textViewLocation)
        val labelView = itemView.findViewById<TextView>(R.id.textViewDateTime)
        // Date and location are written only when present; otherwise the views keep the text from
        // the freshly inflated layout.
        if (inc.issueTime != null) {
            val label = DateTimeUtils.createLocalizedFormat("MMM dd HH:mm").format(inc.issueTime)
            labelView.text = HtmlUtils.fromHtmlWithBullets(label)
        }
        if (inc.locationString != null) {
            locationView.text = HtmlUtils.fromHtmlWithBullets(inc.locationString)
        }

        // issue status container
        val statusSpinnerWrapper = LayoutInflater.from(context).inflate(R.layout.spinner_issue_status_change, viewHolder.leftButtonFrame)

        // check for permissions to view change status
        if (inc.type.statusEnabled!! && account != null && (account!!.activeCompany == inc.company.id || inc.type.targets.hasCompany(account!!.activeCompany))) {
            statusSpinnerWrapper.show()
            // find status spinner and fill it
            val spinner = statusSpinnerWrapper.findViewById<Spinner>(R.id.status_spinner)
            // The first entry of the status array is dropped, so the remaining three line up with
            // OPEN, PENDING and CLOSED at indices 0, 1 and 2, the same mapping
            // StatusSpinnerListener reads back.
            var statusTypes = context.resources.getStringArray(R.array.incident_status).toMutableList()
            statusTypes.removeAt(0)
            val sAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, statusTypes)
            spinner.adapter = sAdapter
            // inc.status must be non-null; any other status leaves the spinner at its default
            // first entry.
            when (inc.status!!) {
                Status.StatusEnum.OPEN -> spinner.setSelection(0)
                Status.StatusEnum.PENDING -> spinner.setSelection(1)
                Status.StatusEnum.CLOSED -> spinner.setSelection(2)
                else -> {
                }
            }
            // the spinner's first selection (the current status) is no change: only a chosen other status is sent
            spinner.onItemSelectedListener = StatusSpinnerListener(inc, this)
        } else {
            statusSpinnerWrapper.hide()
        }
    }

    /**
     * Binds the issue-v2 layout through IssueViewHolder: header overrides, status badge, details,
     * rating, map, reporter, assignees, the inactivity notice, custom fields and workflow
     * transition buttons. It runs after bindHeader, so the title, the created-at line and the
     * profile image set there are replaced or hidden here. The item at position must be an
     * IssueV2, and inc.permissions must be non-null.
     */
    private fun bindIssueV2(viewHolder: IssueViewHolder, position: Int) {
        // The card background set in onBindViewHolder is dropped and replaced with the flat page
        // gray.
        viewHolder.detailsLayout.background = null
    viewHolder.detailsLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_page_gray))
        viewHolder.detailsFrame.visibility = View.VISIBLE
        viewHolder.subtitleView.hide()
        viewHolder.profileImage.hide()
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.message_details_issue_v2, viewHolder.detailsFrame)
        val inc = getItem(position) as IssueV2

        viewHolder.titleView.text = HtmlUtils.fromHtmlWithBullets(inc.title)
        // The created-at line shows the company address, and its compound drawables are cleared.
        viewHolder.createdAtView.text = inc.company.addressLine
        viewHolder.createdAtView.setCompoundDrawables(null, null, null, null)
        // The badge is shown only for categories with a status, using the issue-specific text and
        // colors.
        if (inc.category.hasStatus) {
            viewHolder.statusView.visibility = View.VISIBLE
            viewHolder.statusView.text = StatusStyles.issueStatusText(context, inc.status)
            viewHolder.statusView.setTextColor(StatusStyles.issueColor(context, inc.status, false))
            val statusBackground = viewHolder.statusView.background as GradientDrawable
            val statusColor = StatusStyles.issueColor(context, inc.status, true)
            statusBackground.setColor(statusColor)
            statusBackground.setStroke(1, statusColor)
            viewHolder.statusView.background = statusBackground
        } else {
            viewHolder.statusView.visibility = View.GONE
        }
        // Views that belong to other message types are hidden here because issue-v2 rows do not
        // use them.
        viewHolder.alertBar.hide()
        viewHolder.typeIcon.hide()
        viewHolder.quicklistView.hide()
        viewHolder.leftButtonFrame.hide()

        val locationView = itemView.findViewById<TextView>(R.id.textViewLocation)
        val locationLabel = itemView.findViewById<TextView>(R.id.textViewLocationLabel)
        val dateView = itemView.findViewById<TextView>(R.id.textViewDateTime)
        val issueNumberView = itemView.findViewById<TextView>(R.id.textViewIssueNumber)
        val externalIssue = itemView.findViewById<TextView>(R.id.textViewExternalIssue)
        val externalIssueLabel = itemView.findViewById<TextView>(R.id.textViewExternalIssueLabel)
        val ratingContainer = itemView.findViewById<RelativeLayout>(R.id.ratingBarContainer)
        val displayRatingBar = itemView.findViewById<RatingBar>(R.id.displayIssueRating)
        val rating=  itemView.findViewById<TextView>(R.id.ratingTitle)
        // The rating row needs the "issue.rating.view" permission; the bar is only set when a
        // rating exists, so a null rating leaves the bar as it is.
        if(inc.permissions!!.contains("issue.rating.view")) {
            rating.text= TextUtils.concat(context.getString(R.string.rating), HtmlUtils.fromHtmlWithBullets("<b>&nbsp;&nbsp;|</b>"))
            inc.rating?.let { displayRatingBar.rating  =  it.toFloat() }
        }else {
            rating.hide()
            ratingContainer.hide()
        }
        // Each value is prefixed with a bold "| " so it reads as a separator after its label view.
        issueNumberView.text = HtmlUtils.fromHtmlWithBullets("<b>| </b>" + inc.fullIssueNumber)
        dateView.text = HtmlUtils.fromHtmlWithBullets("<b>| </b>" + DateTimeUtils.createLocalizedFormat("MMM dd HH:mm").format(inc.createdAt))
        // COMPANY and OTHER locations show plain text, GPS locations get a pin icon in front, and
        // any other case (or a null location) hides the location label.
        if ((inc.locationType == IssueLocationType.COMPANY || inc.locationType == IssueLocationType.OTHER) &&inc.location != null) {
            val text = "<b>| </b>" + inc.location
            locationView.text =  HtmlUtils.fromHtmlWithBullets(text)
        } else if(inc.locationType == IssueLocationType.GPS && inc.location != null) {

            val locationIcon = AppCompatResources.getDrawable(context,R.drawable.sc_pin)!!
            // The pin is drawn at 70% of its natural size; a 24 px icon becomes 16 px, since 16.8
            // is truncated by toInt.
            locationIcon.setBounds(0, 0, (locationIcon.intrinsicWidth  * 0.7).toInt(), (locationIcon.intrinsicHeight *0.7).toInt())
            val imageSpan = ImageSpan(locationIcon, ImageSpan.ALIGN_BOTTOM)

            val currentLocationText = HtmlUtils.fromHtmlWithBullets("g  "+inc.location)
            val spannable = SpannableStringBuilder(currentLocationText)

            // the leading "g" is replaced by the pin icon
            spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            locationView.text = TextUtils.concat(HtmlUtils.fromHtmlWithBullets("<b>| </b>"), spannable)
           }else{
            locationLabel.hide()
        }

        // The map is shown only when coordinates exist and the location type is not OTHER. The
        // coordinate array is read longitude at index 0 and latitude at index 1.
        if(inc.locationCoordinates != null && inc.locationType != IssueLocationType.OTHER){
            val latitude = inc.locationCoordinates.coordinates[1]
            val longitude = inc.locationCoordinates.coordinates[0]
            viewHolder.mapView?.visibility = View.VISIBLE
            viewHolder.showMapLocation(LatLng(latitude, longitude))
        }else{
            val map = viewHolder.mapView
            // Hiding the map requires mapView to be present in the layout, because of the !!.
            map!!.visibility = View.GONE
        }

        // The external reference appears only with VIEW_EXTERNAL permission for the current
        // service and account and a non-empty value; otherwise both the value and its label are
        // hidden.
        if (  IssueActionPermissions.canPerformIssueAction(IssueAction.VIEW_EXTERNAL, service, account, inc)  && inc.externalIssue != null && inc.externalIssue.isNotEmpty()) {
            externalIssue.text = HtmlUtils.fromHtmlWithBullets("<b>| </b>" + inc.externalIssue)
        } else {
            externalIssue.hide()
            externalIssueLabel.hide()
        }

        // show reporter user info
        Profile.loadAccountImage(context, inc.account, viewHolder.reporterLogo, Profile.Size.MEDIUM)
        viewHolder.reporterName.text = HtmlUtils.fromHtmlWithBullets(inc.account.name)
        if(inc.account.contact?.email != null) {
            viewHolder.reporterEmail.text = HtmlUtils.fromHtmlWithBullets(inc.account.contact!!.email!!)
            viewHolder.reporterEmail.visibility = View.VISIBLE
        }else{
            viewHolder.reporterEmail.visibility = View.GONE
        }
        if(inc.account.contact?.phone != null){
            viewHolder.reporterPhone.text = HtmlUtils.fromHtmlWithBullets(inc.account.contact!!.phone!!)
            viewHolder.reporterPhone.visibility = View.VISIBLE
        }else{
            viewHolder.reporterPhone.visibility = View.GONE
        }

        viewHolder.userViewWrapper.setOnClickListener {
            onIssueAccountClick(this, inc, it)
        }

        // show assignee if set
        if (inc.assignees != null && !inc.assignees.isEmpty()) {
            viewHolder.assigneeWrapper.visibility = View.VISIBLE
            val adapter = AssigneePagerAdapter(context, inc.assignees) { account: Account ->
                messageActionListener.onAccountClicked(account)
            }
            viewHolder.assigneePager.adapter = adapter

            val indicator = viewHolder.itemView.findViewById<CircleIndicator>(R.id.assigneePagerIndicator)
            indicator.setViewPager(viewHolder.assigneePager)

            if (inc.assignees.size > 1) {
                indicator.show()
            } else {
                indicator.hide()
            }
        } else {
            viewHolder.assigneeWrapper.hide()
        }


        // A workflow transition with id "resolve" changes what the resolved button in the
        // inactivity notice does.
        val resolveTransition = inc.transitions.firstOrNull { w -> w.id == "resolve" }
        val isMine = inc.account.id == account?.id


        // The notice shows for inactive, unresolved issues when the viewer reported the issue or
        // holds "issue.status.resolve" permission.
        if( inc.isInactive && inc.isUnresolved && (isMine || inc.permissions!!.contains("issue.status.resolve"))) {
            viewHolder.inactivityNotice.show()
            // Without a resolve transition the resolved button gets the chat icon and the "yes, it
            // is resolved" text, and clicking it sends a quick reply; with a transition it keeps
            // its layout look and clicking it fires the transition.
            if (resolveTransition == null) viewHolder.resolvedButton.setIconResource(R.drawable.sc_chat_alt)
            if (resolveTransition == null) viewHolder.resolvedButton.text = context.resources.getString(R.string.yes_it_is_resolved)

            viewHolder.notResolvedButton.setOnClickListener {
                onIssueNotResolvedClick(this, inc, it)
            }

            viewHolder.resolvedButton.setOnClickListener {
                onIssueResolvedClick(this, resolveTransition, inc, it)
            }
        } else {
            viewHolder.inactivityNotice.hide()
        }

        // Rating UI by state: null shows the rate form only with "issue.rating.rate" permission,
        // RATED shows the thank-you layout, SUBMITTING shows progress. The SUBMITTING and other
        // branches do not change rateLayout's visibility.
        val s = inc.ratingState
        when (s){
            null ->{
                viewHolder.ratingProgress?.hide()
                viewHolder.ratingProvidedLayout?.hide()
                viewHolder.rateLayout?.visibility = if (inc.permissions!!.contains("issue.rating.rate")) View.VISIBLE else View.GONE
                viewHolder.submitRatingButton?.isEnabled  = true
            }
            RatingState.RATED ->{
                viewHolder.rateLayout?.hide()
                viewHolder.ratingProgress?.hide()
                viewHolder.ratingProvidedLayout?.show()
                viewHolder.submitRatingButton?.isEnabled  = false
            }
            RatingState.SUBMITTING ->{
                viewHolder.ratingProgress?.show()
                viewHolder.ratingProvidedLayout?.hide()
                viewHolder.submitRatingButton?.isEnabled  = false
            }
            else -> {
            }
        }

        // Wired on every bind; onRatingSubmit reads the rating bar at click time.
        viewHolder.submitRatingButton?.setOnClickListener {
            onRatingSubmit(this,viewHolder, inc, it)
        }
        // detailsFrame was refilled above, so this clears the fresh custom_fields container before
        // adding rows.
        val layout =  viewHolder.detailsFrame.findViewById<LinearLayout>(R.id.custom_fields)
        layout.removeAllViews()

        // Blank values are skipped; each other field becomes a "name | value" row, with the value
        // formatted by getValueOfCustomField.
        inc.customFieldEntries?.forEach { field ->
            if(!field.value.isBlank()) {
                val view = inflater.inflate(R.layout.issue_details_textview, null) as TextView
                view.text = HtmlUtils.fromHtmlWithBullets("<b>${field.definition.name} | </b> ${field.getValueOfCustomField(context )}")
                layout.addView(view)
            }
        }

        // Only status-change transitions get buttons; with none the whole section is hidden.
        val statusTransitions = inc.transitions.filterTo(mutableListOf()) { it.isStatusChange }
        if (statusTransitions.isEmpty()) {
            viewHolder.statusChangeWrapper.hide()
        } else {
            viewHolder.statusChangeWrapper.show()
            // Earlier transition buttons are found by their tag and removed, leaving the layout's
            // own children, such as the Flow helper, in place.
            viewHolder.transitionButtons.children.filter {
                it.tag == "transition_button"
            }.toList().forEach {
                viewHolder.transitionButtons.removeView(it)
            }

            val viewIds = mutableListOf<Int>()
            statusTransitions.forEach {
                val binding = StatusBlockBinding.inflate(inflater, viewHolder.transitionButtons, false)

                binding.root.text = it.label
                binding.root.setOnClickListener { v->
                    onTransitionClick(this@FullMessageAdapter, inc, it, v)
                }
                // The Flow helper positions only the views it lists by id, so each button gets a
                // fresh unique id that is collected for referencedIds.
                val newId = View.generateViewId()
                binding.root.id = newId
                binding.root.tag = "transition_button"
                viewHolder.transitionButtons.addView(binding.root)
                viewIds += newId
            }

            // Setting referencedIds replaces the previous list, so the removed buttons are no
            // longer positioned by the Flow.
            viewHolder.transitionFlow.referencedIds = viewIds.toIntArray()
            viewHolder.transitionFlow.invalidate()
        }

    }

/**
 * Opens the issue reporter's account; bound to the reporter block.
 */
private fun onIssueAccountClick(adapter: FullMessageAdapter,  inc: IssueV2,v: View) {
    messageActionListener.onAccountClicked(inc.account)
}

    /**
     * Does something only when the listener also implements IssueActionListener; otherwise the
     * click is ignored.
     */
    private fun onIssueNotResolvedClick(adapter: FullMessageAdapter,  inc: IssueV2, v: View) {
        (messageActionListener as? IssueActionListener)
            ?.onQuickReplyAnswered(inc, QuickReplyDialog.QuickReplyAnswer.NOT_RESOLVED)
    }

/**
 * A null resolve transition sends the RESOLVED quick reply; otherwise the transition is selected.
 * Both need the listener to be an IssueActionListener.
 */
private fun onIssueResolvedClick(adapter: FullMessageAdapter, resolveTransition: WorkflowTransition?, inc: IssueV2, v: View) {

    (messageActionListener as? IssueActionListener)
        ?.let {
            if (resolveTransition == null) {
                it.onQuickReplyAnswered(inc, QuickReplyDialog.QuickReplyAnswer.RESOLVED)
            } else {
                it.onTransitionSelected(inc, resolveTransition)
            }
        }
}

/**
 * Sends the star rating, truncated to an Int (3.5 becomes 3), through onStatusChanged. A rating
 * below 1 shows a required-field snackbar on the rate layout instead. The holder must be an
 * IssueViewHolder with a rating bar, because of the cast and the !!.
 */
private fun onRatingSubmit(adapter: FullMessageAdapter,viewHolder: MessageViewHolder, inc: IssueV2, view: View) {
    if (messageActionListener is IssueActionListener) {
        val rating = (viewHolder as IssueViewHolder).ratingBar?.rating!!
        if(rating.toInt() > 0) {
            (messageActionListener as IssueActionListener).onStatusChanged(inc, viewHolder.ratingBar!!.rating.toInt())
        }else{
            viewHolder.rateLayout?.let{
                it.showSnackbar(context.getString(R.string.error_required_field))
            }
        }
    }
}

/**
 * Forwards the chosen transition when the listener is an IssueActionListener.
 */
private fun onTransitionClick(adapter: FullMessageAdapter, inc: IssueV2, transition: WorkflowTransition, v: View) {
    (messageActionListener as? IssueActionListener)
        ?.onTransitionSelected(inc, transition)
}

/**
 * Inflates the question layout into detailsFrame, then binds a poll and a survey if either is
 * present; both can apply to the same question. The item at position must be a Question.
 */
private fun bindQuestion(viewHolder: MessageViewHolder, position: Int) {
        viewHolder.detailsFrame.show()
        val details = LayoutInflater.from(context).inflate(R.layout.message_details_question, viewHolder.detailsFrame)
        val question = getItem(position) as Question
        if (question.poll != null) {
            bindPoll(question, details, question.poll)
        }
        if (question.survey != null) {
            bindSurvey(question, viewHolder)
        }

        viewHolder.typeIcon.setImageResource(R.drawable.sc_clipboard_checklist)
        // The shared count button is hidden first, so it shows only for a survey with at least one
        // submission.
        viewHolder.lastCountButton?.hide()

        if (question.survey != null) {
            val submissionCount = question.survey.submissionCount
            if (submissionCount > 0) {
                val countView = viewHolder.lastCountButton
                if (countView != null) {
                    countView.show()
                }
                viewHolder.lastCountButton?.icon = AppCompatResources.getDrawable(context, R.drawable.sc_clipboard_checkmark)
                viewHolder.lastCountButton?.text = submissionCount.toString()
                viewHolder.lastCountButton?.setOnClickListener {
                    onQuestionSubmissionsClick(this, question, it)
                }
            }
        }
    }

    private fun onQuestionSubmissionsClick(adapter: FullMessageAdapter, question: Question, v: View) {
        messageActionListener.onQuestionClicked(question)
    }

    /**
     * Rebuilds one row per poll answer, lettered from A. The answer the user chose is drawn filled
     * with white text; after a vote the other rows are disabled. isMyChoice must be non-null for
     * every answer, and hasVoted must be non-null whenever an answer was not chosen.
     */
    private fun bindPoll(question: Question, itemView: View, poll: Poll?) {
        val linearLayoutAnswers = itemView.findViewById<LinearLayout>(R.id.linearLayoutAnswers)
        if (poll != null) {
            val ll = poll.answers
            linearLayoutAnswers.removeAllViews()

            for (i in ll.indices) {
                val innerItemView = LayoutInflater.from(context).inflate(R.layout.vote_view, null)

                val label = innerItemView.findViewById<TextView>(R.id.textViewAnswer)
                val voteButton = innerItemView.findViewById<Button>(R.id.buttonVote)

                // letterFor takes a 1-based number, so the first answer (i = 0) is "A"; a 27th
                // answer gets null text.
                voteButton.text = letterFor(i + 1)

                if (ll[i].isMyChoice!!) {
                    label.setTextColor(ContextCompat.getColor(context, R.color.white))
                    voteButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                    innerItemView.findViewById<View>(R.id.linearLayoutVoteView).setBackgroundResource(R.drawable.question_border_filled)
                } else if (poll.hasVoted!!) {
                    innerItemView.findViewById<View>(R.id.linearLayoutVoteView).isEnabled = false
                }

                // The label is plain text with the vote count appended, so "Yes" with 4 votes
                // reads "Yes (4)".
                label.text = HtmlUtils.fromHtmlWithBullets(ll[i].label).toString() + " (" + ll[i].voteCount + ")"

                linearLayoutAnswers.addView(innerItemView)

                // Rows are clickable only with VOTE permission; the click reports the zero-based
                // answer index.
                if (Permissions.canPerformMessageAction(Permissions.MessageAction.VOTE, question, account)) {
                    innerItemView.setOnClickListener {
                        onPollAnswerClick(this, question, i, it)
                    }
                }
            }
        }
    }

    /**
     * answerId is the zero-based index of the answer row, not an id from the poll data.
     */
    private fun onPollAnswerClick(adapter: FullMessageAdapter, question: Question, answerId: Int, v: View) {
        messageActionListener.onQuestionVoted(question, answerId)
    }

    /**
     * The survey box is attached to detailsFrame only when an account is set; without one, nothing
     * is shown for the survey.
     */
    private fun bindSurvey(question: Question, viewHolder: MessageViewHolder) {
        account?.let {
            SurveyMessageBox(question, viewHolder.detailsFrame, context, it, object: SurveyListener {
                override fun onResultsClicked() {
                    messageActionListener.onQuestionShared(question)
                }

                override fun onOpenClicked() {
                    messageActionListener.onQuestionPinned(question)
                }
            })
        }
    }

    /**
     * Inflates with the parent's context, without attaching to the parent as RecyclerView
     * requires. View type 8 gets an IssueViewHolder, which needs the adapter context for its map.
     */
    private fun createHolder(resourceId: Int, parent: ViewGroup, viewType: Int): MessageViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(resourceId, parent, false)

        return if (viewType == 8) {
            IssueViewHolder(context, v)
        } else {
            MessageViewHolder(v)
        }
    }

    /**
     * Maps 1..26 to "A".."Z", so 1 becomes "A" and 26 becomes "Z"; 0 and 27 or more give null.
     */
    private fun letterFor(n: Int): String? {
        return if (n in 1..26) {
            ('A' + n - 1).toString()
        } else {
            null
        }
    }

    /**
     * Splits attachments between the swipeable media pager, the Compose file list and, for
     * issue-v2, the internal attachment list, then places the first embed either in the pager or
     * as a link card.
     */
    private fun bindAttachments(message: Message, holder: MessageViewHolder) {
        val embeds = message.embeds

        // The alert look applies to Alert messages and to issues whose type is an alert; the &&
        // binds tighter, so isAlert is read only for Issue messages.
        val isAlertStyle = message is Alert || message is Issue && message.type.isAlert!!
        // Each message has its own pager adapter stored under the message id. It is created with
        // the alert style and account of that message's first bind, and setAttachments below
        // replaces its contents on every bind.
        var adapter = attachmentAdapters[message.id]
        if (adapter == null) {
            adapter = AttachmentPagerAdapter(context, isAlertStyle, account, false) { f, v, msgId ->
                messageActionListener.onFileClicked(f, v, msgId)
            }
            adapter.setImageCallback(imageCallback)
            attachmentAdapters[message.id] = adapter
        }
        holder.attachmentPager.adapter = adapter
        holder.imageWrapper.hide()

        // Images, audio and video go to the pager; the other files are listed separately.
        val mediaFiles = message.attachments
            .asSequence()
            .filter { file -> file.isImage || file.isVideo || file.isAudio }
            .toMutableList<Any>()

        // Issue-v2 lists every attachment, media included, whereas other messages list only the
        // non-media files.
        val fileObjects = if (message is IssueV2) {
            message.attachments
        } else {
            message.attachments
            .asSequence().filterNot { file -> file.isImage || file.isVideo || file.isAudio }
            .toMutableList()
        }



        holder.internalAttachmentsCompose?.hide()
        if(message is IssueV2){
           // Internal attachments need both a non-empty list and the
           // "issue.attachments.internal.view" permission; the view was hidden just before, so any
           // other case leaves it hidden.
           if (!message.attachmentsInternal.isNullOrEmpty() && (message.permissions?.contains("issue.attachments.internal.view") == true)) {
               holder.internalAttachmentsCompose?.show()
                holder.internalAttachmentsCompose?.setContent {
                    RenderAttachments(message, this)
                }
            }
        }

        holder.attachmentsCompose?.visibility = if (fileObjects.isNotEmpty()) View.VISIBLE else View.GONE
        holder.attachmentsCompose?.setContent {
            RenderAttachmentList(fileObjects, message, this)
        }


        holder.embedFrame.hide()
        // Only the first embed is used. A provider name starting with "youtube" (any case) joins
        // the pager; other embeds show as a link card only when there is no media, so a message
        // with images and a link shows only the images.
        if (embeds.size > 0) {
            val provider = embeds[0].providerName.lowercase()

            if (provider.startsWith("youtube")) {
                mediaFiles.add(embeds[0])
            } else if (mediaFiles.isEmpty()) {
                val embedFrame = holder.embedFrame
                embedFrame.removeAllViews()
                embedFrame.show()
                val embedView = LayoutInflater.from(embedFrame.context).inflate(R.layout.embed_item, embedFrame)
                bindEmbed(embeds[0], embedView)
            }
        } else {
            holder.embedFrame.hide()
        }

        val isEmpty = mediaFiles.isEmpty()
        holder.imageWrapper.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The pager adapter receives the media list after the YouTube embed may have been appended
        // to it.
        attachmentAdapters[message.id]!!.setAttachments(mediaFiles)

        holder.leftNav.setOnClickListener { v: View ->
            onPreviousAttachmentClick(holder, v) }

        holder.rightNav.setOnClickListener { v: View -> onNextAttachmentClick(holder, v) }

        val indicator = holder.itemView.findViewById<CircleIndicator>(R.id.attachmentPagerIndicator)
        // Arrows and dots appear only for two or more pager pages.
        if (attachmentAdapters[message.id]!!.count > 1) {
            holder.leftNav.show()
            holder.rightNav.show()
            indicator.show()
            indicator.setViewPager(holder.attachmentPager)
        } else {
            holder.leftNav.hide()
            holder.rightNav.hide()
            indicator.hide()
        }
    }

    /**
     * Steps back one page; on the first page it sets page 0 again.
     */
    private fun onPreviousAttachmentClick(holder: MessageViewHolder, v: View) {
        val current = holder.attachmentPager.currentItem

        if (current > 0) {
            holder.attachmentPager.setCurrentItem(current - 1)
        } else if (current == 0) {
            holder.attachmentPager.setCurrentItem(current)
        }
    }

    /**
     * Steps forward one page; ViewPager clamps the index to its last page, so on the last page
     * this has no visible effect.
     */
    private fun onNextAttachmentClick(holder: MessageViewHolder, v: View) {
        val current = holder.attachmentPager.currentItem
        holder.attachmentPager.setCurrentItem(current + 1)
    }

    /**
     * Fills the shared header: profile thumbs, names, title, subtitle, like and reply controls,
     * HTML content and the scheduled notice. Household messages swap the thumbs and put the
     * author's name first and the household name second.
     */
    private fun bindHeader(message: Message, holder: MessageViewHolder) {
        val participantIcons =  ParticipantIconsBinding.bind(holder.imageViewProfile)
        if (message.company.entityType == EntityType.HOUSEHOLD) {
            Profile.bindProfileThumbsSwapped(participantIcons, message.account, message.company, Profile.Size.SMALL)
            holder.companyNameView.text = HtmlUtils.fromHtmlWithBullets(message.account.name)
            holder.createdAtView.text = HtmlUtils.fromHtmlWithBullets(message.company.name)
        } else {
            Profile.bindProfileThumbs(participantIcons, message.account, message.company, Profile.Size.SMALL)
            holder.createdAtView.text = HtmlUtils.fromHtmlWithBullets(message.company.addressLine)
            holder.companyNameView.text = HtmlUtils.fromHtmlWithBullets(message.company.name)
        }

        holder.titleView.text = HtmlUtils.fromHtmlWithBullets(message.title)

        // Issue-v2 rows skip the directory subtitle and the like/reply controls; bindIssueV2 hides
        // or replaces those views.
        if (message !is IssueV2) {
            var directoryLabel: CharSequence = DirectoryLabeler.quickListLabel(context, account, message.targets, message.company.id)
            directoryLabel = makeClickable(directoryLabel) {
                messageActionListener.onMessageShared(message)
            }
            val detailsSummary = buildText {
                append(directoryLabel)
            }
            // Public messages get " | " plus the public label in the secondary theme color, after
            // the clickable directory label that opens onMessageShared.
            val createdAt = if (!message.isPrivate) {
                TextUtils.concat(detailsSummary,  " | ", applyColorSpan(context.getString(R.string.msg_public), context.resolveThemeAttribute(com.karumi.dexter.R.attr.colorSecondary)))
            } else {
                detailsSummary
            }
            // LinkMovementMethod is what makes the clickable span in the subtitle respond to taps.
            holder.subtitleView.movementMethod = LinkMovementMethod.getInstance()
            holder.subtitleView.text = createdAt

            holder.userProfileImage?.hide()
            holder.latestReplyView?.hide()
            holder.dividerView?.hide()
            holder.commentButton?.hide()

            if (message.replyCount > 0) {
                holder.replyCountButton?.show()
                holder.replyCountButton?.text = message.replyCount.toString()
            } else {
                holder.replyCountButton?.hide()
            }

            // A null isInterested draws as not liked.
            updateLikeState(message.isInterested ?: false, message.interestCount ?: 0, holder)

            // set like, reply and more button texts and on-click handlers for details view
            holder.likeButton?.setText(context.resources.getString(R.string.like))
            holder.likeButton?.setOnClickListener {
                onLikeClick(holder, it)
            }

            holder.likeCountButton?.setOnClickListener {
                onReplyClick(holder, it)
            }

            holder.replyCountButton?.setOnClickListener {
                onMoreClick(holder, it)
            }
        }

        var msgContent: String = message.content

        // Content without a closing paragraph or list tag gets an empty paragraph appended before
        // parsing, and trailing whitespace is trimmed from the parsed result.
        if (!msgContent.contains("</p>") && !msgContent.contains("</ul>")) {
            msgContent += "<p></p>"
        }

        holder.contentView.text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(msgContent))
        // Lets links inside the message body be tapped.
        holder.contentView.movementMethod = LinkMovementMethod.getInstance()

        holder.imageViewProfile.setOnClickListener { v -> onCompanyClick(message, v) }

        // use profile image
        Profile.loadAccountImage(context, message.account, holder.profileImage, Profile.Size.SMALL)
        holder.profileImage.setOnClickListener { v -> onAccountClick(message, v) }

        // Shows the notice only for scheduled messages that have a time, formatted as a medium
        // date and short time in the default locale.
        holder.scheduledNotice?.let { scheduledNotice ->
            if (message.publishStatus == PublishStatus.SCHEDULED && message.scheduledAt != null) {
                val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                scheduledNotice.findViewById<TextView>(R.id.scheduled_notice_text)
                    .text = context.getFormattedText(R.string.scheduled_at, format.format(message.scheduledAt!!))
                scheduledNotice.show()
            } else {
                scheduledNotice.hide()
            }
        }
    }

    /**
     * Releases the players of the recycled row's message. A position of -1 means the holder has no
     * item, and then nothing is released.
     */
    override fun onViewRecycled(holder: MessageViewHolder) {
        super.onViewRecycled(holder)

        if (holder.absoluteAdapterPosition > -1) {
            val adapter = attachmentAdapters[(getItem(holder.absoluteAdapterPosition).id)]
            adapter?.releaseAll()
        }
    }

    /**
     * Pauses media in every cached pager adapter, including those of messages no longer on screen.
     */
    fun pauseVideos() {
        attachmentAdapters.forEach { (key, adapter) ->
            "Pausing videos at position $key"
            adapter.pauseAll()
        }
    }

    /**
     * Releases media in every cached adapter; the adapters remain cached and are reused on the
     * next bind.
     */
    fun releaseVideos() {
        attachmentAdapters.forEach { (key, adapter) ->
            "Releasing videos at position $key"
            adapter.releaseAll()
        }
    }

    /**
     * The account drives permissions and several visible elements, so every row is rebound.
     */
    fun setAccount(account: Account?) {
        this.account = account
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list with just this one message.
     */
    fun showMessage(msg: Message) {
        submitList(listOf(msg))
    }

    /**
     * Stored for the external-issue permission check; every row is rebound.
     */
    fun setService(service: Service?) {
        this.service = service
        notifyDataSetChanged()
    }

    fun currentAccount(): Account? {
        return account
    }

    /**
     * msgType must be non-null. Only type 8 selects a different layout and holder; the other
     * numbers all share the message layout.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        val msgType = message.msgType
        return when (msgType!!) {
            MsgTypeEnum.ALERT -> 0
            MsgTypeEnum.MESSAGE -> 1
            MsgTypeEnum.EVENT -> 2
            MsgTypeEnum.DYNAMICSUPPLY -> 3
            MsgTypeEnum.QUESTION -> 4
            MsgTypeEnum.ISSUE -> 7
            MsgTypeEnum.ISSUEV2 -> 8
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return if (viewType == 8) {
            createHolder(R.layout.message_full_issue_view, parent, viewType)
        } else {
            createHolder(R.layout.message_full_message_view, parent, viewType)
        }
    }

    /**
     * Resets the frames and views that type binders fill, so nothing from a recycled row survives.
     * Header and attachments are bound before the type binder so bindIssue and bindIssueV2 can
     * override header views. The image callback runs after everything is bound.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

        holder.detailsFrame.removeAllViews()
        holder.detailsFrame.hide()
        holder.statusView.hide()
        holder.leftButtonFrame.removeAllViews()

        val message = getItem(position)

          // A new elevation-overlay card background is created on every bind; bindIssueV2 later
          // replaces it with gray.
          val background = MaterialShapeDrawable.createWithElevationOverlay(context, 4f)
        holder.itemView.background = background

        bindHeader(message, holder)

        bindAttachments(message, holder)

        when (message.msgType) {
            MsgTypeEnum.ALERT -> showMessageAlert(holder)
            MsgTypeEnum.EVENT -> bindEvent(holder, position)
            MsgTypeEnum.QUESTION -> bindQuestion(holder, position)
            MsgTypeEnum.DYNAMICSUPPLY -> bindDynamicSupply(holder, position)
            MsgTypeEnum.ISSUE -> bindIssue(holder, position)
            MsgTypeEnum.ISSUEV2 -> bindIssueV2(holder as IssueViewHolder, position)
            else -> {    // MESSAGE type has no details to show
            }
        }
        imageCallback.onImagesBound()
    }

    /**
     * Partial rebinds: payloads are handled only when the first one is not a paging diff payload;
     * otherwise, or when empty, a full bind runs.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty() && payloads[0] !is RebindPayload) {
            for (payload in payloads) {
                // payload 0 rebinds the attachments only
                if (payload is Int && payload == 0) {
                    val message = getItem(position)
                    if (message != null) {
                        bindAttachments(message, holder)
                    }
                    continue
                }
                // A like bundle carries the new state under "changed_liked" and the count under
                // "changed_likedCount"; a missing count reads as 0, which hides the count button.
                if (payload is Bundle && payload.containsKey("changed_liked")) {
                    updateLikeState(payload.getBoolean("changed_liked"), payload.getInt("changed_likedCount"), holder)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Holds the views shared by both row layouts. Fields typed nullable may be absent from a
     * layout and are used with ?. at each use; the others are used as if both layouts contain
     * them.
     */
    open class MessageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.textViewTitle)
        val contentView: TextView = v.findViewById(R.id.textViewContent)
        val companyNameView: TextView = v.findViewById(R.id.textViewCompanyName)
        val profileImage: ImageView = v.findViewById(R.id.imageViewAccountProfile)
        val subtitleView: TextView = v.findViewById(R.id.textViewSubtitle)
        val createdAtView: TextView = v.findViewById(R.id.textViewCreatedAt)
        val quicklistView: TextView = v.findViewById(R.id.textViewQuicklist)
        val statusView: TextView = v.findViewById(R.id.textViewStatus)
        val alertBar: View = v.findViewById(R.id.alert_bar)
        val scheduledNotice: NoticeView? = v.findViewById(R.id.scheduled_notice)
        val imageWrapper: ConstraintLayout = v.findViewById(R.id.ImageViewMessageWrapper)
        val typeIcon: ImageView = v.findViewById(R.id.ImageViewType)
        val imageViewProfile: ConstraintLayout = v.findViewById(R.id.imageViewProfile)
        val attachmentPager: ViewPager = v.findViewById(R.id.attachmentPager)
        val leftNav: ImageButton = v.findViewById(R.id.left_nav)
        val rightNav: ImageButton = v.findViewById(R.id.right_nav)
        val userProfileImage: ImageView? = v.findViewById(R.id.imageViewUserProfile)
        val latestReplyView: TextView? = v.findViewById(R.id.textViewLatestReply)
        val dividerView: View? = v.findViewById(R.id.viewDivider)
        val likeButton: FavoriteButton? = v.findViewById(R.id.button_like_action)
        val likeCountButton: MaterialButton? = v.findViewById(R.id.buttonLikeCount)
        val replyCountButton: MaterialButton? = v.findViewById(R.id.buttonReplyCount)
        val lastCountButton: MaterialButton? = v.findViewById(R.id.buttonLastCount)
        val commentButton: Button? = v.findViewById(R.id.buttonCommentMessage)
        val detailsFrame: FrameLayout = v.findViewById(R.id.messageDetails)
        val leftButtonFrame: FrameLayout = v.findViewById(R.id.leftButton)
        val embedFrame: FrameLayout = v.findViewById(R.id.message_embed)
        val attachmentsCompose: ComposeView? = v.findViewById(R.id.attachments_view)
        val internalAttachmentsCompose: ComposeView? = v.findViewById(R.id.internal_attachments_view)
    }

    /**
     * Adds the issue-v2 views and drives an embedded MapView. A location can arrive before or
     * after the map is ready: showMapLocation stores it, and onMapReady draws any stored location.
     */
    class IssueViewHolder(private val context: Context, v: View) : MessageViewHolder(v), OnMapReadyCallback {

        val mapView: MapView? = v.findViewById(R.id.mapView)
        val userViewWrapper: ViewGroup = v.findViewById(R.id.issue_user_view_wrapper)
        val reporterLogo: ImageView = v.findViewById(R.id.imageViewReporterLogo)
        val reporterName: TextView = v.findViewById(R.id.textViewReporterName)
        val reporterPhone: TextView = v.findViewById(R.id.textViewReporterPhone)
        val reporterEmail: TextView = v.findViewById(R.id.textViewReporterEmail)
        val assigneeWrapper: LinearLayout = v.findViewById(R.id.assigneeWrapper)
        val assigneePager: ViewPager = v.findViewById(R.id.assigneePager)
        val detailsLayout: LinearLayout = v.findViewById(R.id.linearLayout)
        val statusChangeWrapper: LinearLayout = v.findViewById(R.id.change_status_wrapper)
        val transitionButtons: ConstraintLayout = v.findViewById(R.id.transition_buttons)
        val transitionFlow: Flow = v.findViewById(R.id.transition_buttons_flow)
        private var googleMap: GoogleMap? = null
        private var latLng: LatLng? = null
        val inactivityNotice: NoticeView =  v.findViewById(R.id.layout_inactivity_notice_view)
        val notResolvedButton: MaterialButton = v.findViewById(R.id.button_issue_not_resolved)
        val resolvedButton: MaterialButton = v.findViewById(R.id.button_issue_resolved)
          val rateLayout: ConstraintLayout? = v.findViewById(R.id.issue_rate_layout)
          val ratingProvidedLayout: ConstraintLayout? = v.findViewById(R.id.issue_rating_provided_layout)
        val submitRatingButton: MaterialButton? = v.findViewById(R.id.action_submit_rating_issue)
        val ratingBar: RatingBar? = v.findViewById(R.id.rating_bar_issue)
        val ratingProgress: LinearProgressIndicator? = v.findViewById(R.id.progress_bar_rating_issue)

        /**
         * The map's lifecycle is started once, at holder creation, with no saved state, and then
         * the map is requested asynchronously.
         */
        init {
            if (mapView != null) {
                mapView.onCreate(null)
                mapView.onResume()
                mapView.getMapAsync(this)
            }
        }

        /**
         * Clears earlier markers so a recycled holder shows only the current location, then adds a
         * marker and centers the camera at zoom 15. The !! means it must run only after
         * onMapReady.
         */
        private fun renderMap() {
            googleMap!!.clear()
            latLng?.let {
                googleMap!!.addMarker(MarkerOptions()
                    .position(it)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                )
                googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
            }
        }

        /**
         * Remembers the location; it is drawn now if the map is ready, and otherwise later from
         * onMapReady.
         */
        fun showMapLocation(mapLocation: LatLng) {
            latLng = mapLocation
            if (googleMap != null) {
                renderMap()
            }
        }

        /**
         * MapsInitializer runs before any stored location is drawn, so bitmap markers can be
         * created.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            this.googleMap = googleMap

            MapsInitializer.initialize(context)
            if (latLng != null) {
                renderMap()
            }

        }
    }

    /**
     * Composes the internal attachment list of an issue-v2; the message must be an IssueV2,
     * because of the cast.
     */
    private class AttachmentsContent(
        private val message: Message,
        private val adapter: FullMessageAdapter
    ) {

        @Composable
        fun renderAttachments() {
            AttachmentList(
                files = (message as IssueV2).attachmentsInternal.orEmpty(),
                onClick = (AttachmentClickHandler(adapter)::openFile),
                content = {}
            )
        }

        /**
         * Files whose MIME type starts with "image" or "video", or contains "image", open through
         * the message listener with no view or message id; every other file goes to the file
         * listener.
         */
        private class AttachmentClickHandler(private val adapter: FullMessageAdapter) {
            fun openFile(file: File) {
                if (file.mimeType.startsWith("image") || file.mimeType.startsWith("video") || file.mimeType.contains("image")) {
                    adapter.messageActionListener.onFileClicked(file, null, null)
                } else {
                    adapter.resourceActionListener.onFileClick(file)
                }
            }
        }
    }

    /**
     * Composable entry point used by bindAttachments for internal attachments.
     */
    @Composable
    private fun RenderAttachments(message: Message, context: FullMessageAdapter) {
        AttachmentsContent(message, context).renderAttachments()
    }

    /**
     * Composes the regular attachment list, with a title row only for issue-v2 messages.
     */
    private class AttachmentListContent(
        private val fileObjects: List<File>,
        private val message: Message,
        private val adapter: FullMessageAdapter
    ) {

        @Composable
        fun renderAttachmentList() {
            AttachmentList(
                files = fileObjects,
                onClick = (FileClickHandler(adapter)::openFile),
                content = { AttachmentsTitleContent(message).renderAttachmentsTitle() }
            )
        }

        /**
         * Uses File's own image and video checks; audio and other files go to the file listener.
         */
        private class FileClickHandler(private val adapter: FullMessageAdapter) {
            fun openFile(file: File) {
                if (file.isImage() || file.isVideo()) {
                    adapter.messageActionListener.onFileClicked(file, null, null)
                } else {
                    adapter.resourceActionListener.onFileClick(file)
                }
            }

        }

        /**
         * Outputs the caption-styled "attachments" heading with 16 dp bottom padding for issue-v2
         * messages and nothing for others.
         */
        private class AttachmentsTitleContent(private val message: Message) {

            @Composable
            fun renderAttachmentsTitle() {
                if (message is IssueV2) {
                    val attachmentsTitle = stringResource(R.string.attachments)
                    Text(
                        text = attachmentsTitle,
                        style = ThumbnailTypography.typography.caption,
                        modifier = Modifier.padding(bottom = 16.dp)
                    )
                }
            }

        }
    }

    /**
     * Composable entry point used by bindAttachments for the regular file list.
     */
    @Composable
    private fun RenderAttachmentList(fileObjects: List<File>, message: Message, adapter: FullMessageAdapter) {
        AttachmentListContent(fileObjects, message, adapter).renderAttachmentList()
    }

    /**
     * Fills a DetailsBuilder with providers for the creation date, author name, accent-colored
     * channel name and a summary text. Each provider reads its value only when invoked, so the
     * summary shows whatever the shared reference holds at that time.
     */
    private class MessageSummaryBuilder(
        private val message: Message,
        private val context: FullMessageAdapter,
        private val summary: Ref.ObjectRef<CharSequence>
    ) {

        fun buildSummaryLine(builder: DetailsBuilder) {
            builder.setCreatedAt(CreatedAtProvider(message))

            builder.setDescription(AccountNameProvider(message))

            builder.setChannel(ChannelNameProvider(message, context))

            builder.setGroup(SummaryTextProvider(summary))
        }

        private class CreatedAtProvider(private val message: Message) : Function0<Date> {
            override fun invoke(): Date {
                return message.createdAt
            }
        }

        private class AccountNameProvider(private val message: Message) : Function0<CharSequence> {
            override fun invoke(): CharSequence {
                return fromHtmlWithBullets(message.account.name)
            }
        }

        private class ChannelNameProvider(
            private val message: Message,
            private val context: FullMessageAdapter
        ) : Function0<CharSequence> {
            override fun invoke(): CharSequence {
                return applyColorSpan(fromHtmlWithBullets(message.channel.name), context.context.resolveThemeAttribute(R.attr.colorAccent))
            }
        }

        private class SummaryTextProvider(private val summary: Ref.ObjectRef<CharSequence>) : Function0<CharSequence> {
            override fun invoke(): CharSequence {
                return summary.element
            }
        }
    }

    /**
     * Builds the summary line for a message by delegating to MessageSummaryBuilder.
     */
    private fun buildSummaryLine(builder: DetailsBuilder, message: Message, summary: Ref.ObjectRef<CharSequence>) {
        MessageSummaryBuilder(message, this, summary).buildSummaryLine(builder)
    }

    /**
     * Turns a spinner selection back into a status, using the same index order bindIssue uses for
     * setSelection. Only a status different from the issue's current one is reported, so the
     * initial selection callback sends nothing.
     */
    class StatusSpinnerListener(
        private val issue: Issue,
        private val adapter: FullMessageAdapter
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Index 0 is OPEN, 1 is PENDING and 2 is CLOSED; any other index keeps the current
            // status, so no change is sent.
            val newStatus = when (position) {
                0 -> Status.StatusEnum.OPEN
                1 -> Status.StatusEnum.PENDING
                2 -> Status.StatusEnum.CLOSED
                else -> issue.status
            }

            if (newStatus != issue.status) {
                adapter.messageActionListener.onIssueStatusChanged(issue, newStatus)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }


    /**
     * Predicate that is true only for MaterialButton views.
     */
    private object MaterialButtonFilter : Function1<View, Boolean> {
        override fun invoke(view: View): Boolean {
            return view is MaterialButton
        }
    }
}
