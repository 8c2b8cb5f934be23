/*
 * Returns the fully qualified IssueWriteViewModel class name as a constant string.
 */
package com.ixretec.ixretec.ui.issuereporting.write;

public final class IssueWriteViewModelClassName {
    public static String viewModelClassName() {
        return "com.ixretec.ixretec.ui.issuereporting.write.IssueWriteViewModel";
    }
}
