/*
 * from and to hold epoch seconds; requestEvents ignores queries with reload false.
 */
package com.ixretec.ixretec.ui.events

data class EventsQuery(
  val reload: Boolean = false,
  val from: Long? = null,
  val to: Long? = null,
)
