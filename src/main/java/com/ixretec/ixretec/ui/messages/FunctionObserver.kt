/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value straight to it.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality compares the wrapped functions, so two adapters around the same function are equal,
     * and an observer that is not a FunctionAdapter never is.
     */
    override fun equals(other: Any?): Boolean {
        val otherObserver = other as? Observer<*> ?: return false
        val otherAdapter = otherObserver as? FunctionAdapter ?: return false
        return getFunctionDelegate() == otherAdapter.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
