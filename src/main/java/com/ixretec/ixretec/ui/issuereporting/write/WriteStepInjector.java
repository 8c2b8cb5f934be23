package com.ixretec.ixretec.ui.issuereporting.write;

/**
 * HiltWriteStepFragmentBase.inject() casts the generated component to this type before calling it.
 */
public interface WriteStepInjector {
    /**
     * Injects members into the given fragment.
     */
    void injectWriteStep(WriteStepFragment wizardStep);
}
