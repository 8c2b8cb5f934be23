package deeplink

import android.net.Uri
import com.ixretec.ixretec.ui.booking.SingleBookingFragmentArgs
import com.ixretec.ixretec.ui.forms.ViewRequestSubmissionFragmentArgs
import com.ixretec.ixretec.ui.issuereporting.ViewIssueFragmentArgs
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs
import turnover.ReportArgs

/**
 * The deep links of the message, issue, booking, submission and turnover report screens (their
 * deepLink entries in nav_main), built from the screens' arguments; an enum argument goes by its
 * name. The last three stand in nested graphs, which a screen outside them reaches only by deep link.
 */
object DeeplinkUris {

    fun messageUri(args: MessageFragmentArgs): Uri = Uri.parse(
        "ixretec://message/${Uri.encode(args.messageId)}?origin=${args.origin.name}" +
            "&focusReplyField=${args.focusReplyField}&scrollToReplies=${args.scrollToReplies}"
    )

    fun issueUri(args: ViewIssueFragmentArgs): Uri =
        Uri.parse("ixretec://issue/${Uri.encode(args.messageId)}?origin=${args.origin.name}")

    fun bookingUri(args: SingleBookingFragmentArgs): Uri =
        Uri.parse("ixretec://booking/${Uri.encode(args.bookingId)}?origin=${args.origin}")

    fun submissionUri(args: ViewRequestSubmissionFragmentArgs): Uri =
        Uri.parse("ixretec://requests/submission/${Uri.encode(args.submissionId)}?origin=${args.origin}")

    fun turnoverReportUri(args: ReportArgs): Uri =
        Uri.parse("ixretec://turnover/report/${Uri.encode(args.reportId)}?origin=${args.origin}")
}
