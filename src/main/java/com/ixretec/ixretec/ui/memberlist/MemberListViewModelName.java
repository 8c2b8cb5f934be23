package com.ixretec.ixretec.ui.memberlist;

/** Provides the fully qualified class name of MemberListViewModel. */
public final class MemberListViewModelName {
  /**
   * This must match MemberListViewModel's fully qualified name, because MemberListViewModelKey
   * derives from it.
   */
  public static String getViewModelClassName() {
    return "com.ixretec.ixretec.ui.memberlist.MemberListViewModel";
  }
}
