package deeplink

import android.net.Uri
import com.ixretec.ixretec.ui.issuereporting.ViewIssueFragmentArgs
import com.ixretec.ixretec.ui.messages.MessageFragmentArgs

/**
 * The deep links of the message and issue screens (their deepLink entries in nav_main), built from
 * the screens' arguments; an enum argument goes by its name.
 */
object DeeplinkUris {

    fun messageUri(args: MessageFragmentArgs): Uri = Uri.parse(
        "ixretec://message/${Uri.encode(args.messageId)}?origin=${args.origin.name}" +
            "&focusReplyField=${args.focusReplyField}&scrollToReplies=${args.scrollToReplies}"
    )

    fun issueUri(args: ViewIssueFragmentArgs): Uri =
        Uri.parse("ixretec://issue/${Uri.encode(args.messageId)}?origin=${args.origin.name}")
}
