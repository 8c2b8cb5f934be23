/*
 * All three ResourceObserver callbacks have empty bodies, so attaching this observer produces no
 * visible reaction to any resource state.
 */
package com.ixretec.ixretec.ui.messages

import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver

/** Ignores every resource state. */
class EmptyResourceObserver : ResourceObserver<Resource<*>>() {
    override fun onLoading(resource: Resource<*>) {}
    override fun onSuccess(resource: Resource<*>) {}
    override fun onError(resource: Resource<*>) {}
}
