/*
 * Renders a paged list of messages of several kinds as journal cards in a RecyclerView.
 * getItemViewType picks a number from the message's subclass, onCreateViewHolder turns that number
 * into one of three layouts, and onBindViewHolder runs bindMessage for the shared header, body,
 * attachments, replies and like footer before a per-type binder fills the details area.
 * bindMessage empties the details frame and hides the alert bar and the present-count button, so
 * the per-type binders must run after it and only show what their own message needs. Attachment
 * pager adapters are cached per message id in a map, alongside a map of the holder last bound to
 * each id. Taps, votes and likes are forwarded to the listener rather than applied to the data
 * here; likes update the visible count at once, and partial rebinds arrive as payloads.
 */
package com.ixretec.ixretec.ui.messages

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.attachment.AttachmentList
import app.binding.ParticipantIconsBinding
import app.datetime.DateTimeUtils
import app.event.ui.EventActionListener
import app.event.ui.EventCard
import app.spinner2.AttachmentPagerAdapter
import app.spinner2.ListAdapterBase
import app.survey.SurveyListener
import app.survey.SurveyMessageBox
import app.ui2.hide
import app.ui2.show
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Alert
import com.ixretec.ixretec.api.model.DynamicSupply
import com.ixretec.ixretec.api.model.EmbedItem
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.Event
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Issue
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.Poll
import com.ixretec.ixretec.api.model.PublishStatus
import com.ixretec.ixretec.api.model.Question
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.auth.Permissions
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.util.applyColorSpan
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.getFormattedText
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.view.FavoriteButton
import com.ixretec.ixretec.view.NoticeView
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.button.MaterialButton
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import org.ocpsoft.prettytime.PrettyTime
import java.text.DateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import me.relex.circleindicator.CircleIndicator

/**
 * Binds each Message from the list base into a MessageViewHolder. actionListener receives message
 * taps, likes, votes and event and survey callbacks, while resourceActionListener only receives
 * taps on attachment files that are neither images nor videos.
 */
class JournalAdapter(
    context: Context,
    private val actionListener: MessageItemListener,
    private val resourceActionListener: FileClickListener,
) : ListAdapterBase<Message, JournalAdapter.MessageViewHolder>(context) {

    /**
     * Helpers that read no adapter state.
     */
    companion object {
        // Maps 1..26 to the letters A..Z
        private fun indexToLetter(i: Int): String? {
            // Adding 64 turns 1 into code 65 ('A') and 26 into code 90 ('Z'). Any index outside
            // 1..26 gives null, so a poll's 27th answer gets a vote button with no text.
            return if (1 <= i && i < 27) (i + 64).toChar().toString() else null
        }

        /**
         * attachToRoot is false because RecyclerView attaches the item view itself; the parent is
         * passed only so the layout's own layout params are kept.
         */
        fun createHolder(layout: Int, parent: ViewGroup): MessageViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return MessageViewHolder(v)
        }
    }

    /**
     * Cached pager adapters keyed by message id, so a message bound again keeps the same adapter
     * and its loaded pages. Nothing in this class removes entries, so the map grows with every
     * distinct message shown.
     */
    private val attachmentAdapters = mutableMapOf<String, AttachmentPagerAdapter>()

    // The holder each message was last bound to, read when an attachment page is tapped.
    private val attachmentHolders = mutableMapOf<String, MessageViewHolder>()

    /**
     * Permission checks, the survey box and the private-account like dialog all read this at bind
     * time, so a new account rebinds every row.
     */
    var account: Account? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Inflates the supply details into detailsFrame, which bindMessage has already emptied. The
     * date line is hidden without an end date, shows a range when both dates exist, and shows only
     * the end in the fixed day-month-year hour:minute pattern when the start is missing. Tags
     * ["a", "b"] become "a, b" before HTML conversion.
     */
    private fun bindSupply(dynSupply: DynamicSupply, viewHolder: MessageViewHolder) {
        viewHolder.detailsFrame!!.show()
        // With a root given, inflate attaches the layout to detailsFrame and returns detailsFrame
        // itself, so the lookups below search inside the frame.
        val layout = LayoutInflater.from(context).inflate(R.layout.message_details_supply, viewHolder.detailsFrame)
        val dateTimeTextView = layout.findViewById<TextView>(R.id.textViewDateTime)
        val tagsLabel = layout.findViewById<TextView>(R.id.textViewLabel)

        // date and time
        if (dynSupply.endDate == null) {
            dateTimeTextView.hide()
        } else {
            dateTimeTextView.show()
            val text = if (dynSupply.startDate != null) {
                DateTimeUtils.formatDateRange(context, dynSupply.startDate!!, dynSupply.endDate!!)
            } else {
                DateTimeUtils.createLocalizedFormat("dd-MM-yyyy HH:mm").format(dynSupply.endDate!!)
            }
            dateTimeTextView.text = text
        }

        // tags
        if (dynSupply.tags.isEmpty()) {
            tagsLabel.hide()
        } else {
            tagsLabel.show()
            tagsLabel.text = HtmlUtils.fromHtmlWithBullets(
                dynSupply.tags.joinToString(", ")
            )
        }
        viewHolder.typeImageView!!.setImageResource(R.drawable.sc_label)
    }

    /**
     * Fills an inflated embed card. The provider line shows providerName as HTML when
     * isProviderIxretec is set; otherwise it shows providerDomain, or providerUrl when the domain
     * is null. The description is hidden when null. The thumbnail falls back to the sc_link
     * drawable when loading fails, and a tap opens embed.url with ACTION_VIEW.
     */
    private fun bindEmbed(embed: EmbedItem, view: View) {

        val imageView = view.findViewById<ImageView>(R.id.embedThumbnail)
        val titleView = view.findViewById<TextView>(R.id.embedTitle)
        val providerView = view.findViewById<TextView>(R.id.embedProvider)
        val descriptionView = view.findViewById<TextView>(R.id.embedDescription)
        titleView.text = embed.title

        if (embed.isProviderIxretec) {
            providerView.text = HtmlUtils.fromHtmlWithBullets(embed.providerName)
        } else {
            providerView.text = embed.providerDomain ?: embed.providerUrl
        }

        if (embed.description != null) {
            descriptionView.text = HtmlUtils.fromHtmlWithBullets(embed.description)
        } else {
            descriptionView.hide()
        }
        Glide.with(context).load(embed.thumbnailUrl).error(R.drawable.sc_link).into(imageView)
        view.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(embed.url))
            context.startActivity(intent)
        }
    }

    /**
     * Adds the event details below the shared message body, so it must run after bindMessage. It
     * sets the date range, the place, the video link and the capacity, builds the sign-up card
     * only when the account may register, and shows the present count only when someone is
     * present.
     */
    private fun bindEvent(event: Event, viewHolder: MessageViewHolder, position: Int) {
        viewHolder.detailsFrame!!.visibility = View.VISIBLE
        val layout =
            LayoutInflater.from(context).inflate(R.layout.message_details_event, viewHolder.detailsFrame)
        val locationTextView = layout.findViewById<TextView>(R.id.textViewLocation)
        val videoCallTextView = layout.findViewById<TextView>(R.id.textViewVideoUrl)
        val dateTimeTextView = layout.findViewById<TextView>(R.id.textViewDateTime)
        val maxCapacityTextView = layout.findViewById<TextView>(R.id.textViewMaxCapacity)
        // Timed events use the compact pattern; full-day events pass false.
        val compactPattern = !event.isFullDayEvent
        val text = DateTimeUtils.formatOffsetRange(
            context,
            event.startDateTime,
            event.endDateTime,
            compactPattern
        );
        dateTimeTextView.text = text
        dateTimeTextView.text = text

            if (event.place != null && event.place.isNotEmpty()) {
                locationTextView.show()
                locationTextView.text =  HtmlUtils.fromHtmlWithBullets(event.place)
            } else {
                locationTextView.hide()
            }

            if (!event.videoUrl.isNullOrEmpty()) {
                videoCallTextView.show()
                // Wraps the URL in an anchor tag so the HTML conversion yields a link span whose
                // visible text is the localized join label.
                videoCallTextView.text = HtmlUtils.fromHtmlWithBullets("<a href=\"${event.videoUrl}\">${context.getString(R.string.video_call_join)}</a>")
            } else {
                videoCallTextView.hide()
            }
        viewHolder.typeImageView!!.setImageResource(R.drawable.sc_calendar)
        if(event.maxAttendees != null){
            maxCapacityTextView.show()
            maxCapacityTextView.text = context.getString(R.string.max_capacity_detail_event,event.maxAttendees)
        }else {
            maxCapacityTextView.hide()
        }
        // Without REGISTER_FOR_EVENT permission no EventCard is built, and frameLayoutEventBox
        // keeps whatever the inflated layout holds.
        if (Permissions.canPerformMessageAction(
                Permissions.MessageAction.REGISTER_FOR_EVENT, event, account
            )) {
            EventCard(
                event = event,
                root = layout.findViewById(R.id.frameLayoutEventBox),
                context = context,
                isFullMessageView = false,
                actionListener = object : EventActionListener {
                    override fun onSignUp(event: Event) {
                        // Both callbacks pass on the event handed to the callback.
                        actionListener.onEventOpened(event)
                    }

                    override fun onCancel(event: Event) {
                        actionListener.onEventLongClick(event)
                    }
                }
            )
        }
        // bindMessage hid this button beforehand, so with zero present it stays hidden.
        if (event.presentCount > 0) {
            viewHolder.presentCountButton?.show()
            viewHolder.presentCountButton?.icon = AppCompatResources.getDrawable(
                context,
                R.drawable.sc_calendar
            )
            viewHolder.presentCountButton?.text = event.presentCount.toString()
            viewHolder.presentCountButton?.setOnClickListener {
                actionListener.onEventShared(event)
            }
        }
    }

    /**
     * Adds issue details after bindMessage has bound the shared part. The title is replaced by the
     * type name and category joined by " | ", so a name "Leak" with category "Water" reads "Leak |
     * Water". The alert bar is shown, and the location and time lines each hide when their value
     * is null.
     */
    private fun bindAlertIssue(issue: Issue, viewHolder: MessageViewHolder) {
        viewHolder.detailsFrame!!.visibility = View.VISIBLE
        viewHolder.alertBar!!.visibility = View.VISIBLE
        val layout =
            LayoutInflater.from(context).inflate(R.layout.message_details_issue, viewHolder.detailsFrame)
        viewHolder.titleView.text = HtmlUtils.fromHtmlWithBullets(issue.type.name + " | " + issue.type.category)
        viewHolder.typeImageView!!.setImageResource(R.drawable.sc_exclamation)
        val locationTextView = layout.findViewById<TextView>(R.id.textViewLocation)
        val dateTimeTextView = layout.findViewById<TextView>(R.id.textViewDateTime)
        if (issue.locationString != null) {
            locationTextView.visibility = View.VISIBLE
            locationTextView.text = HtmlUtils.fromHtmlWithBullets(issue.locationString)
        } else {
            locationTextView.visibility = View.GONE
        }
        // The localized "MMM dd HH:mm" format yields the month abbreviation, the day and a 24-hour
        // time, without a year.
        val df: DateFormat = DateTimeUtils.createLocalizedFormat("MMM dd HH:mm")
        if (issue.issueTime != null) {
            dateTimeTextView.show()
            dateTimeTextView.text = HtmlUtils.fromHtmlWithBullets(df.format(issue.issueTime))
        } else {
            dateTimeTextView.hide()
        }
    }

    /**
     * A question can carry a poll, a survey or both. The poll answers go into an inflated
     * message_details_question layout, and the survey box goes into the same detailsFrame, so with
     * both present the frame holds both. The submission count button appears only for a survey
     * with at least one submission.
     */
    private fun bindQuestion(question: Question, viewHolder: MessageViewHolder) {
        viewHolder.detailsFrame!!.visibility = View.VISIBLE
        if (question.poll != null) {
            val layout =
                LayoutInflater.from(context).inflate(R.layout.message_details_question, viewHolder.detailsFrame)
            bindPollAnswers(question, layout, question.poll)
        }
        if(question.survey != null) {
            bindSurvey(question, viewHolder)
        }
        viewHolder.typeImageView!!.setImageResource(R.drawable.sc_clipboard_checklist)
        // When there is no survey or the count is zero, the button keeps the hidden state set by
        // bindMessage.
        question.survey?.let { tmpSurvey ->
            tmpSurvey.submissionCount.let { count ->
                if (count > 0) {
                    viewHolder.presentCountButton?.show()
                    viewHolder.presentCountButton?.icon = AppCompatResources.getDrawable(
                        context,
                        R.drawable.sc_clipboard_checkmark
                    )
                    viewHolder.presentCountButton?.text = count.toString()

                    viewHolder.presentCountButton?.setOnClickListener {
                        actionListener.onQuestionClicked(question)
                    }
                }
            }
        }

    }

    /**
     * Fills the compact calendar-only layout without calling bindMessage, since that layout has no
     * header, body or footer views. The day line is the weekday abbreviation upper-cased; the date
     * line is the two-digit day and month abbreviation, upper-cased in the default locale.
     */
    private fun bindCalendarOnlyEvent(event: Event, viewHolder: MessageViewHolder) {
        val dateTime = event.startDateTime
        val dayText = dateTime.format(DateTimeFormatter.ofPattern("E")).uppercase(Locale.getDefault())
        val monthText = dateTime.format(DateTimeFormatter.ofPattern("dd MMM")).uppercase(Locale.getDefault())

        viewHolder.dayView!!.text = dayText
        viewHolder.dateView!!.text = monthText

        viewHolder.titleView.text = HtmlUtils.fromHtmlWithBullets(event.title)


        viewHolder.wrapperLayout!!.setOnClickListener {
            // The item is looked up from the holder's current position when the tap happens, not
            // from the position at bind time.
            actionListener.onMessageClick(getItem(viewHolder.bindingAdapterPosition) as Message, viewHolder.itemView)
        }
    }

    /**
     * Fills the incident layout with the issue type's name and, when present, its location. It
     * does not go through bindMessage.
     */
    private fun bindIncident(issue: Issue, viewHolder: MessageViewHolder, position: Int) {
        viewHolder.titleView.text = HtmlUtils.fromHtmlWithBullets(issue.type.name)
        if (issue.locationString != null) {
            viewHolder.locationView!!.text = HtmlUtils.fromHtmlWithBullets(issue.locationString)
        }
        // The wrapper's view id is set to the adapter position. The click listener reads the item
        // from the holder's position at click time.
        viewHolder.wrapperLayout!!.id = position
        viewHolder.wrapperLayout.setOnClickListener {
            // bindingAdapterPosition is NO_POSITION once the holder is removed or waiting for a
            // layout pass; the guard keeps getItem from being called with it.
            if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val message = getItem(viewHolder.bindingAdapterPosition) as Message
                actionListener.onMessageClick(message, viewHolder.itemView)
            }
        }
    }

    /**
     * Rebuilds one vote row per answer, labelled A, B, C and so on. The row of the user's own
     * choice is drawn filled with white text. Once the user has voted, every other row is
     * disabled, and no row gets a click listener.
     */
    private fun bindPollAnswers(question: Question, view: View, poll: Poll?) {
        val layout = view.findViewById<LinearLayout>(R.id.linearLayoutAnswers)
        if (poll != null) {
            layout.visibility = View.VISIBLE

                val answers = poll.answers
                // Clears rows left from an earlier bind so only the current answers are listed.
                layout.removeAllViews()
                for (i in answers.indices) {
                    // Inflating with a null root drops the row's own root layout params, so
                    // addView below gives it the LinearLayout's default params.
                    val votingView = LayoutInflater.from(context).inflate(R.layout.vote_view, null)
                    // minimumHeight is in pixels, not dp.
                    votingView.minimumHeight = 100
                    val tvAnswer = votingView.findViewById<TextView>(R.id.textViewAnswer)
                    val vote = votingView.findViewById<Button>(R.id.buttonVote)
                    vote.text = indexToLetter(i + 1)
                    // isMyChoice and hasVoted are forced non-null here; a null value throws a
                    // NullPointerException during binding.
                    if (answers[i].isMyChoice!!) {
                        tvAnswer.setTextColor(ContextCompat.getColor(context,R.color.white))
                        vote.setTextColor(ContextCompat.getColor(context,R.color.white))
                        votingView.findViewById<View>(R.id.linearLayoutVoteView)
                            .setBackgroundResource(R.drawable.question_border_filled)
                    } else if (poll.hasVoted!!) {
                        votingView.findViewById<View>(R.id.linearLayoutVoteView).isEnabled = false
                    }
                    val answer = answers[i].label
                    val formattedAnswer = HtmlUtils.fromHtmlWithBullets(answer)
                    // The label goes through the HTML conversion and is then flattened to plain
                    // text, so a label "Yes" with 3 votes reads "Yes  (3)", with two spaces.
                    tvAnswer.text =
                        formattedAnswer.toString() + " " + " (" + answers[i].voteCount + ")"

                    layout.addView(votingView)

                    // Voting needs VOTE permission and no earlier vote. The index passed on is
                    // zero-based, so a tap on row A sends 0.
                    if (Permissions.canPerformMessageAction(
                            Permissions.MessageAction.VOTE, question, account
                        ) && !question.poll!!.hasVoted!!
                    ) {
                        votingView.setOnClickListener {
                            actionListener.onQuestionVoted(
                                question, i
                            )
                        }
                    }
                }
        } else {
            layout.visibility = View.GONE
            layout.removeAllViews()
        }
    }


    /**
     * Only draws the survey box when an account is set, because SurveyMessageBox needs a non-null
     * account. The open button goes to onQuestionPinned and the results button to
     * onQuestionShared.
     */
    private fun bindSurvey(question: Question, viewHolder: MessageViewHolder) {
        account?.let {
            SurveyMessageBox(
                question = question, root = viewHolder.detailsFrame!!, context = context, account = it,
                listener = object : SurveyListener {
                    override fun onOpenClicked() {
                        actionListener.onQuestionPinned(question)
                    }

                    override fun onResultsClicked() {
                        actionListener.onQuestionShared(question)
                    }
                }
            )
        }
    }

    /**
     * Runs after bindMessage, which hid the alert bar, so the bar is visible only on alerts and
     * alert issues.
     */
    private fun bindAlert(alert: Alert, viewHolder: MessageViewHolder) {
        viewHolder.alertBar!!.visibility = View.VISIBLE
        viewHolder.typeImageView!!.setImageResource(R.drawable.sc_exclamation)
    }

    /**
     * Images and videos become pager pages, and every other file goes to the Compose attachment
     * list. The first embed becomes an extra pager page when its provider name starts with
     * "youtube". Any other first embed is drawn as a link card, but only when there are no image
     * or video pages. The pager area is shown only when it has pages, and its arrows and dots only
     * when it has two or more.
     */
    private fun bindAttachments(message: Message, viewHolder: MessageViewHolder, parent: View?) {
        val attachments = message.attachments
        val embeds = message.embeds

        // && binds tighter than ||, so this is true for any Alert, and for an Issue only when its
        // type is an alert.
        val alertStyle =
            message is Alert || message is Issue && (message.type.isAlert!!)

        var pageAdapter = attachmentAdapters[message.id]
        // Recorded on every bind because the cached adapter's click lambda is created once;
        // looking the holder up here lets a tap reach the holder now showing this message, not the
        // one from the first bind.
        attachmentHolders[message.id] = viewHolder

        // A new adapter is created only the first time this message id is bound; the lambda
        // ignores the tapped page and opens the whole message.
        if (pageAdapter == null) {
            pageAdapter = AttachmentPagerAdapter(
                context,
                alertStyle,
                account,
                true
            ) { _, _, _ ->
                val holder = attachmentHolders[message.id]
                // Skips taps when the holder no longer has an adapter position.
                if (holder != null && holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val message = getItem(holder.bindingAdapterPosition) as Message
                    actionListener.onMessageClick(message, holder.itemView)
                }
            }
            attachmentAdapters[message.id] = pageAdapter
        }
        // The same cached adapter is attached to whichever holder shows the message, so a recycled
        // holder switches to this message's pages.
        viewHolder.attachmentPager!!.adapter = pageAdapter
        // Hidden first and shown again at the end only when there are pages.
        viewHolder.messageWrapper!!.visibility = View.GONE
        val docs = ArrayList<File>()
        // Typed Any because it holds both File attachments and a YouTube EmbedItem.
        val images = ArrayList<Any>()
        if (attachments.size > 0) {
            attachments.forEach { a ->
                if (a.isImage || a.isVideo) {
                    images.add(a)
                } else {
                    docs.add(a)
                }
            }

            viewHolder.attachmentsView?.show()
            // setContent replaces the previous composition, so a recycled holder shows only this
            // message's documents.
            viewHolder.attachmentsView?.setContent {
                AttachmentList(
                    files = docs,
                    onClick = { file ->
                        resourceActionListener.onFileClick(file)
                    }

                )
            }
        } else {
            viewHolder.attachmentsView?.hide()
        }

        viewHolder.embedFrame?.removeAllViews()
        if (embeds.size > 0) {
            // Only the first embed is considered. Lower-casing makes the check case-insensitive,
            // so a provider named "YouTube" matches and "Vimeo" does not.
            val firstEmbedProviderName = embeds[0].providerName.lowercase(Locale.getDefault())
            if(firstEmbedProviderName.startsWith("youtube", false)){
                viewHolder.embedFrame?.hide()
                images.add(embeds[0])
            }else {
                // When image or video pages exist, the non-YouTube embed is not drawn, and the
                // frame stays empty after the removeAllViews above.
                if (images.isEmpty()) {
                    val embedLayout = viewHolder.embedFrame
                    if (embedLayout != null) {
                        embedLayout.removeAllViews()
                        embedLayout.show()
                        val embedView = LayoutInflater.from(embedLayout.context)
                            .inflate(R.layout.embed_item, embedLayout)
                        val embed = embeds[0]
                        bindEmbed(embed, embedView)
                    }
                }
            }
        } else {
            viewHolder.embedFrame?.hide()
        }
        // Called after the embed branch so that a YouTube embed ends up as the last page.
        pageAdapter.setAttachments(images)
        // Moves back one page and stays on page 0 at the start.
        viewHolder.prevButton!!.setOnClickListener {
            val current = viewHolder.attachmentPager.currentItem
            if (current > 0) {
                viewHolder.attachmentPager.currentItem = (current - 1)
            } else if (current == 0) {
                viewHolder.attachmentPager.currentItem = current
            }

        }
        // No upper check is made here; ViewPager clamps an index past the last page to the last
        // page.
        viewHolder.nextButton!!.setOnClickListener {
            viewHolder.attachmentPager.currentItem = (viewHolder.attachmentPager.currentItem + 1)
        }

        // Read after setAttachments, so the count includes the YouTube page when there is one.
        if (pageAdapter.count == 0) {
            viewHolder.messageWrapper.visibility = View.GONE
        } else {
            viewHolder.messageWrapper.visibility = View.VISIBLE
            val pagerIndicator = viewHolder.itemView.findViewById<CircleIndicator>(R.id.attachmentPagerIndicator)
            if (pageAdapter.count > 1) {
                viewHolder.prevButton.visibility = View.VISIBLE
                viewHolder.nextButton.visibility = View.VISIBLE
                pagerIndicator.visibility = View.VISIBLE
                // The indicator is bound only when there are at least two pages to switch between.
                pagerIndicator.setViewPager(viewHolder.attachmentPager)
            } else {
                viewHolder.prevButton.visibility = View.GONE
                viewHolder.nextButton.visibility = View.GONE
                pagerIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the parts shared by every full message card. It first resets the details frame, the
     * alert bar and the present-count button, because a recycled holder may carry them from
     * another message type. It then fills the header, body and attachments, the reply and like
     * footer, the latest reply and the scheduled notice.
     */
    private fun bindMessage(message: Message, viewHolder: MessageViewHolder, position: Int) {

        // Wraps the profile layout in the generated participant-icons binding that the Profile
        // helpers fill.
        val dim = ParticipantIconsBinding.bind(viewHolder.profileLayout!!)

        viewHolder.detailsFrame!!.removeAllViews()
        viewHolder.detailsFrame.visibility = View.GONE
        viewHolder.alertBar!!.visibility = View.GONE
        viewHolder.presentCountButton?.hide()

        // For households the author is the headline and the company goes last in the info line.
        // For other entities the two swap places.
        if (message.company.entityType == EntityType.HOUSEHOLD) {
            viewHolder.companyNameView!!.text = HtmlUtils.fromHtmlWithBullets(message.account.name)
            // Builds, for example, "2 hours ago | Channel | Company": the relative time, the
            // channel name tinted with the theme accent, then the company.
            val secondaryInfo = TextUtils.concat(
                PrettyTime().format(message.createdAt), " | ",
                applyColorSpan(
                    HtmlUtils.fromHtmlWithBullets(message.channel.name),
                    context.resolveThemeAttribute(R.attr.colorAccent)
                ),
                " | ", message.company.name
            )
            // Public messages get one more " | " segment with the public label in the secondary
            // theme color; private ones stop at secondaryInfo.
            val timeText = if (!message.isPrivate) {
                TextUtils.concat(
                    secondaryInfo, " | ",
                    applyColorSpan(
                        context.getString(R.string.msg_public),
                        context.resolveThemeAttribute(R.attr.colorSecondary)
                    ),
                )
            } else {
                secondaryInfo
            }
            viewHolder.createdAtView!!.text = timeText

            Profile.bindProfileThumbsSwapped(dim, message.account, message.company, Profile.Size.SMALL)

        } else {
            viewHolder.companyNameView!!.text = HtmlUtils.fromHtmlWithBullets(message.company.name)

            // Same layout as the household branch, with the author's name at the end.
            val secondaryInfo = TextUtils.concat(
                PrettyTime().format(message.createdAt), " | ",
                applyColorSpan(
                    HtmlUtils.fromHtmlWithBullets(message.channel.name),
                    context.resolveThemeAttribute(R.attr.colorAccent)
                ),
                " | ", message.account.name
            )
            val timeText = if (!message.isPrivate) {
                TextUtils.concat(
                    secondaryInfo, " | ",
                    applyColorSpan(
                        context.getString(R.string.msg_public),
                        context.resolveThemeAttribute(R.attr.colorSecondary)
                    ),
                )
            } else {
                secondaryInfo
            }
            viewHolder.createdAtView!!.text = timeText

            Profile.bindProfileThumbs(dim, message.account, message.company, Profile.Size.SMALL)


        }

        viewHolder.titleView.text = HtmlUtils.fromHtmlWithBullets(message.title)

        // Content with neither a closing paragraph nor a closing list tag gets an empty paragraph
        // appended, so "Hello" becomes "Hello<p></p>" before conversion and trimming.
        var contentHtml = message.content
        if (!contentHtml.contains("</p>", false)
            && !contentHtml.contains("</ul>", false)
        ) {
            contentHtml += "<p></p>"
        }
        val content = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(contentHtml))
        viewHolder.contentView!!.text = content

        val layout = viewHolder.messageLayout!!

        bindAttachments(message, viewHolder, layout)
        // The holder keeps its own reference to this layout, so replacing its id with the position
        // does not affect later binds of this holder.
        viewHolder.messageLayout.id = position
        viewHolder.messageLayout.setOnClickListener {
            actionListener.onMessageClick(
                getItem(viewHolder.bindingAdapterPosition) as Message, viewHolder.itemView
            )
        }
        val isRepliesEmpty = (message.replyCount != null && message.replyCount!! == 0)
        val permissions = message.permissions!!
        // Commenting depends on the "replyowner.post.reply" entry in the message's permissions.
        val canComment = permissions.contains("replyowner.post.reply")

        // Three footer states: with replies, the count shows and the comment button hides. With
        // none and commenting allowed, the "be the first" button shows. Otherwise the count, the
        // comment button and the divider all hide.
        if (message.replyCount > 0) {
            viewHolder.replyCountButton?.show()
            viewHolder.dividerView?.show()
            viewHolder.replyCountButton?.text = message.replyCount.toString()

            viewHolder.commentButton?.hide()
        } else if (isRepliesEmpty && canComment) {
            viewHolder.dividerView?.show()
            viewHolder.replyCountButton?.hide()

            viewHolder.commentButton?.show()
            viewHolder.commentButton?.text = context.resources.getString(R.string.be_first_comment)
        } else {
            viewHolder.replyCountButton?.hide()
            viewHolder.commentButton?.hide()
            viewHolder.dividerView?.hide()
        }

        // A null liked flag counts as not liked, and a null count as 0.
        updateLikes(message.isInterested ?: false, message.interestCount ?: 0, viewHolder)

        viewHolder.likeButton?.setText(context.resources.getString(R.string.like))
        // Counts come from the item's stored interestCount, so an item with 4 shows 5 after liking
        // and 3 after unliking. Unliking calls onMessageReplied; liking calls onMessagePinned. For
        // a PRIVATE account, liking first asks for confirmation and changes nothing unless OK is
        // pressed.
        viewHolder.likeButton?.setOnClickListener {
            val msg = getItem(viewHolder.bindingAdapterPosition) as Message?
            if (msg != null) {
                if (msg.isInterested!!) {
                    updateLikes(false, msg.interestCount - 1, viewHolder)
                    actionListener.onMessageReplied(msg)
                } else {
                    if (account?.visibility == Account.Visibility.PRIVATE) {
                        MaterialAlertDialogBuilder(context)
                            .setMessage(R.string.notice_private_message_like)
                            .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                                updateLikes(true, msg.interestCount + 1, viewHolder)
                                viewHolder.likeButton?.animateIfChecked()
                                actionListener.onMessagePinned(msg) }
                            .setCancelable(true)
                            .setNegativeButton(R.string.cancel)
                            { dialog: DialogInterface, _: Int -> dialog.dismiss() }.show()

                    } else {
                        updateLikes(true, msg.interestCount + 1, viewHolder)
                        viewHolder.likeButton?.animateIfChecked()
                        actionListener.onMessagePinned(msg)
                    }
                }
            }
        }
        // A tap on the like count passes the current message to onMessageDeleted.
        viewHolder.likeCountButton?.setOnClickListener {
            val msg = getItem(viewHolder.bindingAdapterPosition) as Message?
            if (msg != null) {
                actionListener.onMessageDeleted(msg)
            }
        }
        viewHolder.replyCountButton?.setOnClickListener {
            val msg = getItem(viewHolder.bindingAdapterPosition) as Message?
            if (msg != null) {
                actionListener.onMessageMenuOpened(
                    msg,
                    viewHolder.itemView
                )
            }
        }
        // Captured at bind time: true when the message had no replies, and passed to
        // onMessageAction from the comment button.
        val showOnlyCommentLayout = (message.replyCount != null && message.replyCount!! == 0)
        viewHolder.commentButton?.setOnClickListener {
            val msg = getItem(viewHolder.bindingAdapterPosition) as Message?
            if (msg != null) {
                actionListener.onMessageAction(
                    msg,
                    viewHolder.itemView,
                    showOnlyCommentLayout
                )
            }
        }
        val replies = message.latestReplies
        if (!replies.isEmpty()) {
            viewHolder.latestReplyGroup.show()

            // Only the last entry of latestReplies is previewed.
            val reply = replies.last() as Reply
            Profile.loadAccountImage(
                context,
                reply.account,
                viewHolder.replyAvatar!!,
                Profile.Size.SMALL
            )

            val content = HtmlUtils.fromHtmlWithBullets(reply.content)
            viewHolder.latestReplyView!!.text = HtmlUtils.trimTrailingWhitespace(content)
            // A tap on the preview passes false, unlike the comment button, which passes the
            // bind-time flag.
            viewHolder.latestReplyView.setOnClickListener {
                actionListener.onMessageAction(
                    getItem(viewHolder.bindingAdapterPosition) as Message,
                    viewHolder.itemView,
                    false
                )
            }

        } else {
            viewHolder.latestReplyGroup.hide()
        }
        // The notice is shown only for SCHEDULED messages with a scheduledAt value, formatted as a
        // medium date and short time in the default locale.
        viewHolder.scheduledNotice?.let {
            if (message.publishStatus === PublishStatus.SCHEDULED &&
                message.scheduledAt != null) {
                val dateTimeFormat =
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                val noticeText = it.findViewById<TextView>(R.id.scheduled_notice_text)
                noticeText.text =
                    context.getFormattedText(R.string.scheduled_at, dateTimeFormat.format(message.scheduledAt!!))
                it.show()
            } else {
                it.hide()
            }
        }
    }

    /**
     * The count button hides at zero or below, so unliking a message with one like hides it.
     */
    private fun updateLikes(liked: Boolean, likedCount: Int, viewHolder: MessageViewHolder) {
        if (likedCount > 0) {
            viewHolder.likeCountButton?.show()
            viewHolder.likeCountButton?.text = likedCount.toString()
        } else {
            viewHolder.likeCountButton?.hide()
        }
        viewHolder.likeButton?.setChecked(liked)
    }

    /**
     * Dispatches on msgType. Calendar-only events and non-alert issues use their own compact
     * binders without bindMessage. Every other type gets bindMessage first and then its details
     * binder, because bindMessage clears what those binders fill. The background is replaced on
     * every bind with a shape drawable carrying an elevation overlay of 4.
     */
    override fun onBindViewHolder(viewHolder: MessageViewHolder, position: Int) {
        val message = getItem(position) as Message
        // Each card gets a transition name unique to its message, for example "message_42" for id
        // 42.
        ViewCompat.setTransitionName(viewHolder.itemView, "message_${message.id}")

        // This branch has to agree with getItemViewType: a calendar-only event gets layout 5,
        // whose day, date and wrapper views bindCalendarOnlyEvent forces non-null.
        if (message.msgType == MsgTypeEnum.EVENT) {
            val event = getItem(position) as Event
            if (event.calendarOnly!!) {
                bindCalendarOnlyEvent(event, viewHolder)
            } else {
                bindMessage(message, viewHolder, position)
                bindEvent(getItem(position) as Event, viewHolder, position)
            }
        } else if (message.msgType == MsgTypeEnum.ISSUE) {
            val i = message as Issue
            if (i.type.isAlert!!) {
                bindMessage(message, viewHolder, position)
                bindAlertIssue(i, viewHolder)
            } else {
                bindIncident(message, viewHolder, position)
            }
        } else {
            bindMessage(message, viewHolder, position)
        }
        if (message.msgType == MsgTypeEnum.ALERT) {
            bindAlert(getItem(position) as Alert, viewHolder)
        }

        if (message.msgType == MsgTypeEnum.QUESTION) {
            bindQuestion(getItem(position) as Question, viewHolder)
        }

        if (message.msgType == MsgTypeEnum.DYNAMICSUPPLY) {
            bindSupply(getItem(position) as DynamicSupply, viewHolder)
        }
        val border = MaterialShapeDrawable.createWithElevationOverlay(context, 4.0f)
        viewHolder.itemView.background = border
    }

    /**
     * An empty payload list, or a first payload that is the paging library's diffing payload,
     * triggers a full bind. Otherwise each payload is handled on its own: an Int 0 rebinds the
     * attachments, and a Bundle with "changed_liked" updates the likes from that flag and
     * "changed_likedCount". Any other payload is ignored.
     */
    override fun onBindViewHolder(viewHolder: MessageViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty() || payloads[0] is androidx.paging.DiffingChangePayload) {
            onBindViewHolder(viewHolder, position)
        }else{
            val message = getItem(position) as Message
            payloads.forEach { payload ->
                when(payload){
                    is Int -> {
                        when (payload){
                            0 -> {
                                bindAttachments(message, viewHolder, viewHolder.itemView)
                            }
                        }
                    }
                    is Bundle -> {
                        if(payload.containsKey("changed_liked")){
                            updateLikes(payload.getBoolean("changed_liked"), payload.getInt("changed_likedCount"), viewHolder)
                        }
                    }
                }
            }
        }
    }

    /**
     * Types 5 and 6 get the calendar-only and incident layouts; every other value, including 7 for
     * alert issues, uses the full journal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            0, 1, 2, 3, 4 -> createHolder(R.layout.message_journal_view, parent)
            5 -> createHolder(R.layout.message_event_calendar_only, parent)
            6 -> createHolder(R.layout.message_incident_view, parent)
            7 -> createHolder(R.layout.message_journal_view, parent)
            else -> createHolder(R.layout.message_journal_view, parent)
        }
    }

    /**
     * The adapter released here stays in the cache and is attached again the next time its message
     * is bound.
     */
    override fun onViewRecycled(holder: MessageViewHolder) {
        super.onViewRecycled(holder)
        // The release goes to the pager adapter the holder shows, which is its message's cached
        // pager adapter.
        (holder.attachmentPager?.adapter as? AttachmentPagerAdapter)?.releaseAll()
    }

    /**
     * Pauses every cached adapter, including those of messages no longer on screen.
     */
    fun pauseAttachments(){
        attachmentAdapters.forEach {
            it.value.pauseAll()
        }
    }

    fun resumeAttachments(){
        attachmentAdapters.forEach {
            it.value.releaseAll()
        }
    }

    /**
     * Subclass checks run in this order, so Alert wins over the others. Alerts give 0, plain
     * messages 1, events 2 or 5 when calendar-only, supplies 3, questions 4, and issues 7 when
     * their type is an alert, else 6.
     */
    override fun getItemViewType(position: Int): Int {
        val msg = getItem(position) as Message
        if (msg is Alert) {
            return 0
        } else if (msg is Event) {
            return if (msg.calendarOnly!!) 5 else 2
        } else if (msg is DynamicSupply) {
            return 3
        } else if (msg is Question) {
            return 4
        } else if (msg is Issue) {
            return if (msg.type.isAlert!!) 7 else 6
        } else {
            return 1
        }
    }

    /**
     * Looks up every view once at creation. Most are nullable because the three layouts share this
     * holder and each lacks some views, which is why the binders force non-null only on views
     * their own layout has. titleView is non-null, so every layout must contain textViewTitle, or
     * construction throws.
     */
    class MessageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.textViewTitle)
        val contentView: TextView? = v.findViewById(R.id.textViewContent)
        val companyNameView: TextView? = v.findViewById(R.id.textViewCompanyName)
        val createdAtView: TextView? = v.findViewById(R.id.textViewCreatedAt)
        val locationView: TextView? = v.findViewById(R.id.textViewLocation)
        val dayView: TextView? = v.findViewById(R.id.textViewDay)
        val dateView: TextView? = v.findViewById(R.id.textViewDate)
        val wrapperLayout: LinearLayout? = v.findViewById(R.id.linearLayoutWrapper)
        val typeImageView: ImageView? = v.findViewById(R.id.ImageViewType)
        val messageWrapper: ConstraintLayout? = v.findViewById(R.id.ImageViewMessageWrapper)
        val alertBar: View? = v.findViewById(R.id.alert_bar)
        val scheduledNotice: NoticeView? = v.findViewById(R.id.scheduled_notice)

        val profileLayout: ConstraintLayout? = v.findViewById(R.id.imageViewProfile)

        val messageLayout: LinearLayout? = v.findViewById(R.id.linearLayout)
        /**
         * Typed by the platform lookup with no null check, and used directly in bindMessage, so
         * every layout that bindMessage runs on needs this group.
         */
        val latestReplyGroup = v.findViewById<Group>(R.id.latest_reply_group)
        val replyAvatar: ImageView? = v.findViewById(R.id.imageViewUserProfile)
        val latestReplyView: TextView? = v.findViewById(R.id.textViewLatestReply)
        val dividerView: View? = v.findViewById(R.id.viewDivider)

        val likeButton: FavoriteButton? = v.findViewById(R.id.button_like_action)

        val likeCountButton: MaterialButton? = v.findViewById(R.id.buttonLikeCount)
        val replyCountButton: MaterialButton? = v.findViewById(R.id.buttonReplyCount)
        val presentCountButton: MaterialButton? = v.findViewById(R.id.buttonLastCount)

        val commentButton: Button? = v.findViewById(R.id.buttonCommentMessage)

        val attachmentPager: ViewPager? = v.findViewById<ViewPager>(R.id.attachmentPager)
        val embedFrame: FrameLayout? = v.findViewById<FrameLayout>(R.id.message_embed)
        val prevButton: ImageButton? = v.findViewById<ImageButton>(R.id.left_nav)
        val nextButton: ImageButton? = v.findViewById<ImageButton>(R.id.right_nav)
        val detailsFrame: FrameLayout? = v.findViewById<FrameLayout>(R.id.messageDetails)
        val attachmentsView: ComposeView? = v.findViewById(R.id.attachments_view)
    }
}
