/*
 * Adds Hilt member injection for WriteStepFragment to a ValidatedFormFragment and a context
 * leading back to the fragment component. Attaching wraps the base context once and calls inject,
 * which takes the component from componentManager, built on first use, and passes this fragment to
 * WriteStepInjector; getContext and onGetLayoutInflater then return wrapped contexts.
 */
package com.ixretec.ixretec.ui.issuereporting.write;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.form.ValidatedFormFragment;

import flags.ContextUtils;
import viewmodel.ViewModelFactories;

import components.ComponentManagerOwner;
import components.ComponentPreconditions;
import components.EntryPointAccessor;

/**
 * Hilt injection base for {@link WriteStepFragment}.
 */
public abstract class HiltWriteStepFragmentBase<VM extends ViewModel> extends ValidatedFormFragment<VM> implements ComponentManagerOwner {

    private final Object componentLock = new Object();

    /**
     * Ensures inject does its work at most once per instance, even when both onAttach overloads
     * call it.
     */
    private boolean injected = false;

    private ContextWrapper contextWrapper;

    /**
     * Fixed at the first wrap from the base context; later attaches do not change it.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile because componentManager reads it before taking the lock.
     */
    private volatile FragmentComponentManager componentManager;


    private void initInjectionContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.needsGetContextFix(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so concurrent first calls still produce one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // The component must implement WriteStepInjector for this cast to succeed.
            WriteStepInjector entryPoint = (WriteStepInjector) generatedComponent();
            // Casts this directly, so only a WriteStepFragment subclass can be injected; any other
            // subclass throws ClassCastException.
            entryPoint.injectWriteStep((WriteStepFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, when the base context is null and the flag still
        // false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initInjectionContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return ViewModelFactories.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // androidx usually calls onAttach(Activity) from super.onAttach(context), so these lines
        // then change nothing.
        initInjectionContext();
        inject();
    }

    // Inflates with the injection-aware context.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Compares the activity behind an existing wrapper with the new one; a reattached retained
        // instance fails here.
        ComponentPreconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjectionContext();
        inject();
    }
}
