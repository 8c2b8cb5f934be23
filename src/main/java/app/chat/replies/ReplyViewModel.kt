/*
 * Lists what ReplyViewHandler reads from its model: paged replies, LiveData flags for visibility
 * and sending, the account for the thumbnail, and postReply, which returns the post's Resource
 * status.
 */
package app.chat.replies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.mvp.Resource
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingData

interface ReplyViewModel {
    val confirmMessageResId: Int
    val selectedReplyId: MutableLiveData<String?>
    val replyFlow: Flow<PagingData<Reply>>

    val accountLiveData: LiveData<Account>
    val canReply: LiveData<Boolean>
    val disabled: LiveData<Boolean>
    val isSending: LiveData<Boolean>

   fun postReply(text: String): LiveData<Resource<Reply>>
}
