package com.ixretec.ixretec.ui.issuereporting.write;

/**
 * HiltWizardStepFragmentBase.inject() casts the generated component to this type before calling
 * it.
 */
public interface HiltWizardStepInjector {
    /**
     * Injects members into the given fragment.
     */
    void injectWizardStep(IssueWriteContactFragment wizardStep);
}
