/*
 * Declares how IssueCategoryStepFragment receives its injected members from the component.
 */
package com.ixretec.ixretec.ui.issuereporting.write;

public interface IssueWriteEntryPoint {
    void injectIssueCategoryStepFragment(IssueCategoryStepFragment writeFragment);
}
