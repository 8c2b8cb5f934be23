/*
 * Returns the GroupChatMembersViewModel class name from GroupChatMembersViewModelName, passed
 * through ScopedProvider.checkNotNull, as the key string.
 */
package com.ixretec.ixretec.ui.chat;

import checks.ScopedProvider;
import providers.ProviderModule;

public final class GroupChatMembersViewModelKey implements ProviderModule {
  public static String getKey() {
    return ScopedProvider.checkNotNull(GroupChatMembersViewModelName.getClassName());
  }
}
