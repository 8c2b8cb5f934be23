/*
 * Observer with empty loading, success and error callbacks, for reply action results that need no
 * visible reaction.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver

/** Ignores the result of a reply action. */
class ReplyNoOpObserver : ResourceObserver<Resource<*>>() {
    override fun onLoading(resource: Resource<*>) {}
    override fun onSuccess(resource: Resource<*>) {}
    override fun onError(resource: Resource<*>) {}
}
