package com.ixretec.ixretec.ui.issuereporting.write;

/**
 * HiltIssueWriteFragment.inject() casts the generated component to this type, so a mismatch throws
 * there.
 */
public interface IssueWriteInjector {
    /**
     * Injects members into the given fragment.
     */
    void injectIssueWriteFragment(IssueWriteFragment writeFragment);
}
