package com.ixretec.ixretec.activity

import du.c_2

import kotlin.jvm.internal.i_2

import x3.b_2

class BooleanFunctionWrapper(
  private val function: Function0<Boolean>
) : b_2.b_3, i_2 {
  override fun a(): Boolean = function()
  override fun b(): c_2<*> = function

  /**
   * Two wrappers are equal when they wrap the same function, and hashCode follows the same rule.
   */
  override fun equals(other: Any?) =
    other is b_2.b_3 && other is i_2 && b() == other.b()
  override fun hashCode() = b().hashCode()
}
