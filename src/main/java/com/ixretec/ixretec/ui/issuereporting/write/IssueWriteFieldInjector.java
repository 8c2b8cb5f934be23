/*
 * Static setters that write an injected FirebaseAnalytics and FileUploader straight into
 * IssueWriteFragment's fields, so those fields must be visible within this package.
 */
package com.ixretec.ixretec.ui.issuereporting.write;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.FileUploader;

public final class IssueWriteFieldInjector {

    public static void injectAnalytics(IssueWriteFragment repositoriesTestFragment,
                                       FirebaseAnalytics value) {
        repositoriesTestFragment.analytics = value;
    }

    public static void injectDependency(IssueWriteFragment repositoriesTestFragment,
                                        FileUploader value) {
        repositoriesTestFragment.uploader = value;
    }
}
