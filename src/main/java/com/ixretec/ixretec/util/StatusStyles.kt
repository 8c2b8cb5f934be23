/*
 * Maps issue, ticket, booking-approval and workflow states to badge text and to one of four theme
 * color families: positive, negative, warning or neutral. Each color function returns the Dark
 * variant for text, or the Lighter variant for the badge fill when lighter is true. The two apply
 * functions call the matching text and color functions with both settings. Null states give empty
 * text and a fallback color, so a badge still renders with no label.
 */
package com.ixretec.ixretec.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.ixretec.ixretec.api.model.Booking
import com.ixretec.ixretec.api.model.IssueStatus
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.api.model.WorkflowStatus
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Style/text helpers for status-related TextView badges. Stateless.
 *
 * The `*Color`/`*Text` functions produce the color int or string for a
 * status enum (pure, take a [Context] only to resolve theme
 * attributes/string resources), and the `apply*` wrappers read the
 * target view's [Context] themselves and write the resolved text +
 * foreground + tinted background (lighter canvas with a matching
 * border) straight onto the [TextView], so the caller just picks a
 * status and a target view.
 */
object StatusStyles {
    /**
     * The else branch covers RESOLVED and null, so both render positive. A new IssueStatus value
     * would also land here, while issueStatusText would stop compiling until the value is listed
     * there.
     */
    @JvmStatic
    fun issueColor(c: Context, status: IssueStatus?, lighter: Boolean) =
        c.resolveThemeAttribute(
            when (status) {
                IssueStatus.OPEN -> if (lighter) R.attr.colorNegativeLighter else R.attr.colorNegativeDark
                IssueStatus.IN_PROGRESS -> if (lighter) R.attr.colorWarningLighter else R.attr.colorWarningDark
                IssueStatus.CLOSED -> if (lighter) R.attr.colorNeutralLighter else R.attr.colorNeutralDark
                else -> if (lighter) R.attr.colorPositiveLighter else R.attr.colorPositiveDark
            },
        )

    /**
     * OPEN and null fall to the negative colors; the else branch tests !lighter but gives the same
     * mapping as the branches above.
     */
    @JvmStatic
    fun statusColor(c: Context, status: Status.StatusEnum?, lighter: Boolean) =
        c.resolveThemeAttribute(
            when (status) {
                Status.StatusEnum.PENDING -> if (lighter) R.attr.colorWarningLighter else R.attr.colorWarningDark
                Status.StatusEnum.CLOSED -> if (lighter) R.attr.colorNeutralLighter else R.attr.colorNeutralDark
                else -> if (!lighter) R.attr.colorNegativeDark else R.attr.colorNegativeLighter
            },
        )

    @JvmStatic
    fun issueStatusText(c: Context, status: IssueStatus?) =
        when (status) {
            // Null maps to an empty string, so the view shows no text.
            null -> ""
            IssueStatus.OPEN -> c.getString(R.string.status_open)
            IssueStatus.IN_PROGRESS -> c.getString(R.string.status_in_progress)
            IssueStatus.RESOLVED -> c.getString(R.string.status_resolved)
            IssueStatus.CLOSED -> c.getString(R.string.status_closed)
        }

    @JvmStatic
    fun statusText(c: Context, status: Status.StatusEnum?) =
        when (status) {
            null -> ""
            Status.StatusEnum.OPEN -> c.getString(R.string.status_open)
            Status.StatusEnum.PENDING -> c.getString(R.string.status_pending)
            // CLOSED displays the resolved string, not status_closed, unlike issueStatusText.
            Status.StatusEnum.CLOSED -> c.getString(R.string.status_resolved)
        }

    fun approvalColor(
        c: Context,
        approvalState: Booking.ApprovalState?,
        lighter: Boolean,
    ) = c.resolveThemeAttribute(
        when (approvalState) {
            // CANCELLED and null share the neutral colors through the else branch.
            Booking.ApprovalState.APPROVED -> if (lighter) R.attr.colorPositiveLighter else R.attr.colorPositiveDark
            Booking.ApprovalState.PENDING -> if (lighter) R.attr.colorWarningLighter else R.attr.colorWarningDark
            Booking.ApprovalState.DECLINED -> if (lighter) R.attr.colorNegativeLighter else R.attr.colorNegativeDark
            else -> if (lighter) R.attr.colorNeutralLighter else R.attr.colorNeutralDark
        },
    )

    fun workflowColor(c: Context, status: WorkflowStatus?, lighter: Boolean) =
        c.resolveThemeAttribute(
            when (status) {
                // Approved and resolved read as positive, and declined, user input and open read
                // as negative. Pending and in progress read as warning, while CANCELLED, CLOSED,
                // NONE and null end up neutral.
                WorkflowStatus.APPROVED, WorkflowStatus.RESOLVED -> if (lighter) R.attr.colorPositiveLighter else R.attr.colorPositiveDark
                WorkflowStatus.DECLINED, WorkflowStatus.USER_INPUT, WorkflowStatus.OPEN -> if (lighter) R.attr.colorNegativeLighter else R.attr.colorNegativeDark
                WorkflowStatus.PENDING, WorkflowStatus.IN_PROGRESS -> if (lighter) R.attr.colorWarningLighter else R.attr.colorWarningDark
                else -> if (lighter) R.attr.colorNeutralLighter else R.attr.colorNeutralDark
            },
        )

    fun approvalText(c: Context, approvalState: Booking.ApprovalState?) =
        when (approvalState) {
            null -> ""
            Booking.ApprovalState.APPROVED -> c.getString(R.string.approval_status_approved)
            Booking.ApprovalState.PENDING -> c.getString(R.string.approval_status_pending)
            Booking.ApprovalState.DECLINED -> c.getString(R.string.approval_status_declined)
            Booking.ApprovalState.CANCELLED -> c.getString(R.string.approval_status_cancelled)
        }

    fun workflowText(c: Context, status: WorkflowStatus?) =
        when (status) {
            null -> ""
            WorkflowStatus.APPROVED -> c.getString(R.string.approval_status_approved)
            WorkflowStatus.DECLINED -> c.getString(R.string.approval_status_declined)
            WorkflowStatus.PENDING -> c.getString(R.string.approval_status_pending)
            WorkflowStatus.CANCELLED -> c.getString(R.string.approval_status_cancelled)
            WorkflowStatus.USER_INPUT -> c.getString(R.string.status_waiting_for_user)
            WorkflowStatus.OPEN -> c.getString(R.string.status_open)
            WorkflowStatus.IN_PROGRESS -> c.getString(R.string.status_in_progress)
            WorkflowStatus.RESOLVED -> c.getString(R.string.status_resolved)
            // CLOSED uses the general closed string that the opening-hours badge also shows, not
            // status_closed.
            WorkflowStatus.CLOSED -> c.getString(R.string.closed)
            WorkflowStatus.NONE -> c.getString(R.string.status_none)
        }

    /**
     * Colors resolve against the view's own context. For example, PENDING gives the
     * approval_status_pending text in colorWarningDark on a colorWarningLighter fill and border.
     */
    fun applyApprovalState(
        textView: TextView,
        approvalState: Booking.ApprovalState?,
    ) {
        val context = textView.context
        textView.text = approvalText(context, approvalState)
        textView.setTextColor(approvalColor(context, approvalState, lighter = false))
        // mutate() keeps the recolor local to this view; the background must already be a
        // GradientDrawable or the cast throws.
        val background = textView.background.mutate() as GradientDrawable
        val color = approvalColor(context, approvalState, lighter = true)
        background.setColor(color)
        background.setStroke(1, color)
        textView.background = background
    }

    fun applyWorkflowStatus(
        textView: TextView,
        status: WorkflowStatus?,
    ) {
        val context = textView.context
        textView.text = workflowText(context, status)
        textView.setTextColor(workflowColor(context, status, lighter = false))
        // Same steps as applyApprovalState, with workflow text and colors; a null status leaves an
        // empty neutral badge.
        val background = textView.background.mutate() as GradientDrawable
        val color = workflowColor(context, status, lighter = true)
        background.setColor(color)
        background.setStroke(1, color)
        textView.background = background
    }
}
