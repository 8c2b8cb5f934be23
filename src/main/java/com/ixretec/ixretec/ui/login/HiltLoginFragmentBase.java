/*
 * Adds Hilt injection and a component-aware context to the login fragment's base. initContext
 * wraps the base context once. inject casts the lazily created component to LoginFragmentInjector
 * and injects this instance as a LoginFragment, and both run from either onAttach overload.
 * getContext, the layout inflater and the ViewModel factory all go through the wrapper or the
 * component.
 */
package com.ixretec.ixretec.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import component.ComponentManagerOwner;
import component.ComponentPreconditions;
import component.EntryPointAccessor;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import util.ContextUtils;

import viewmodel.HiltViewModelFactory;

/**
 * Hilt-injected base of {@link LoginFragment}.*/
public abstract class HiltLoginFragmentBase extends AuthenticatorBaseActivity implements ComponentManagerOwner {
    /**
     * Cached wrapper, built by the first initContext call and never replaced, so it stays tied to
     * the first host.
     */
    private ContextWrapper context;

    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Records ContextUtils.isActivityContext for the base context when the wrapper is built.
     * getContext uses it to keep returning the wrapper after the base context is null.
     */
    private boolean parentInjected;
    /**
     * Guards inject so that the two onAttach overloads never inject twice.
     */
    private boolean injected = false;

    private void initContext() {
        if (context == null) {
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentInjected = ContextUtils.isActivityContext(super.getContext());
        }
    }

    /**
     * Double-checked locking: the outer read skips the lock once the manager is set, and the inner
     * read stops racing threads from creating two managers.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set first, so a failing injection is not retried. The cast needs this instance
     * to be a LoginFragment.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            LoginFragmentInjector fragmentInjector = ((LoginFragmentInjector) generatedComponent());
            LoginFragment fragment = (LoginFragment) EntryPointAccessor.getEntryPoint(this);
            fragmentInjector.injectLoginFragment(fragment);
        }
    }

    // Returns the wrapped context once attached; null before attach unless the parent check allows it.
    @Override
    public Context getContext() {
        // Before any attach, both tests hold and null comes back, so no wrapper is built around a
        // missing base context.
        if (super.getContext() == null && !parentInjected) {
            return null;
        }
        initContext();
        return context;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createForFragment(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = context;
        // Passes on the first attach, when there is no wrapper yet, or when the cached wrapper
        // still resolves to this same activity.
        ComponentPreconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContext();
        inject();
    }
}
