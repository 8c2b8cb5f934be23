/*
 * Adapts a Kotlin lambda that returns Boolean into AppBarConfiguration's navigate-up listener. It
 * also implements FunctionAdapter, so equality and hashing go by the wrapped lambda, not by the
 * wrapper instance.
 */
package com.ixretec.ixretec.activity

import kotlin.Function

import kotlin.jvm.internal.FunctionAdapter

import androidx.navigation.ui.AppBarConfiguration

class BooleanFunctionWrapper(
  private val function: Function0<Boolean>
) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
  override fun onNavigateUp(): Boolean = function()
  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?) =
    other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
  override fun hashCode() = getFunctionDelegate().hashCode()
}
