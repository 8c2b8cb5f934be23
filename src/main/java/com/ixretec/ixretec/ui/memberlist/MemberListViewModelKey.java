package com.ixretec.ixretec.ui.memberlist;

/** Supplies the key for MemberListViewModel, derived from its class name. */
public final class MemberListViewModelKey implements cu.a_2 {
  /**
   * Computed again from MemberListViewModelName on every call, not cached.
   */
  public static String getViewModelKey() {
    return xj.b_2.d(MemberListViewModelName.getViewModelClassName());
  }
}
