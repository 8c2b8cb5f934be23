/*
 * Observer with empty loading, success and error callbacks. ObserveMessageAction2 attaches it so
 * the observe-message result is watched without any feedback to the user.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver

/** Ignores the result of a message action. */
class NoOpMessageObserver : ResourceObserver<Resource<*>>() {
    override fun onLoading(resource: Resource<*>) {}
    override fun onSuccess(resource: Resource<*>) {}
    override fun onError(resource: Resource<*>) {}
}
