/*
 * Builds the IssueWriteViewModel key by passing that class's name to ScopedProvider.forKey on each
 * call.
 */
package com.ixretec.ixretec.ui.issuereporting.write;

import inject.ProviderModule;

import providers.ScopedProvider;

public final class IssueWriteViewModelKeyProvider implements ProviderModule {
    public static String viewModelKey() {
        return ScopedProvider.forKey(IssueWriteViewModelClassName.viewModelClassName());
    }
}
