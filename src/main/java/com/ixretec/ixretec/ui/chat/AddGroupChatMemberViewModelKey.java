/*
 * Returns the AddGroupChatMemberViewModel class name from AddGroupChatMemberViewModelName, passed
 * through ScopedProvider.checkNotNull, as the key string.
 */
package com.ixretec.ixretec.ui.chat;

import checks.ScopedProvider;
import providers.ProviderModule;

public final class AddGroupChatMemberViewModelKey implements ProviderModule {
  public static String getKey() {
    return ScopedProvider.checkNotNull(AddGroupChatMemberViewModelName.getClassName());
  }
}
