/*
 * Bundles a community id with a query's reload flag and range, compared field by field. Two values
 * with the same four fields are equal and hash alike.
 */
package com.ixretec.ixretec.ui.events

class DateRangeValue(val communityId: String? = null, val reload: Boolean = false, val from: Long? = null, val to: Long? = null) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DateRangeValue) return false

    if (communityId != other.communityId) return false
    if (reload != other.reload) return false
    if (from != other.from) return false
    if (to != other.to) return false

    return true
  }

  override fun hashCode(): Int {
    var result = communityId?.hashCode() ?: 0
    // Fields are mixed in declaration order with factor 31, over the same four fields that equals
    // checks.
    result = 31 * result + if (reload) 1 else 0
    result = 31 * result + (from?.hashCode() ?: 0)
    result = 31 * result + (to?.hashCode() ?: 0)
    return result
  }


  override fun toString(): String {
    return "EventQueryWithCommunity(communityId=$communityId, reload=$reload, from=$from, to=$to)"
  }
}
