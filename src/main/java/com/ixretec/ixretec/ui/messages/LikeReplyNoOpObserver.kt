/*
 * Observer whose loading, success and error callbacks are all empty. LikeReplyAction uses it, so
 * the like result is observed without any feedback to the user.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver

/** Ignores the result of liking a reply. */
class LikeReplyNoOpObserver : ResourceObserver<Resource<*>>() {
    override fun onLoading(resource: Resource<*>) {}
    override fun onSuccess(resource: Resource<*>) {}
    override fun onError(resource: Resource<*>) {}
}
