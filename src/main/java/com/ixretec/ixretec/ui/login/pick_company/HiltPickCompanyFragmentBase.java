/*
 * Adds Hilt injection to a list fragment that is generic in its ViewModel and its view binding.
 * The layout resource goes straight to BaseListFragment. On attach, initContext wraps the host
 * context once, and inject casts the lazily built component to PickCompanyFragmentInjector and
 * injects this instance as a PickCompanyFragment. getContext, the layout inflater and the
 * ViewModel factory all use that wrapper or component.
 */
package com.ixretec.ixretec.ui.login.pick_company;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import binding.ViewBinding;

import com.ixretec.ixretec.ui.memberlist.BaseListFragment;

import component.ComponentManagerOwner;
import component.ComponentPreconditions;
import component.EntryPointAccessor;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import util.ContextUtils;

import viewmodel.HiltViewModelFactory;

/**
 * Hilt-injected base of {@link PickCompanyFragment}, extending BaseListFragment.*/
public abstract class HiltPickCompanyFragmentBase<VM extends ViewModel,V extends ViewBinding> extends BaseListFragment<VM,V> implements ComponentManagerOwner {
    /**
     * Null until the first initContext call. After that it is reused by getContext and checked in
     * onAttach(Activity).
     */
    private ContextWrapper context;

    private final Object componentLock = new Object();
    /**
     * Volatile, so a manager published inside componentLock is seen fully built by other threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Captured together with the wrapper. While it is true, getContext returns the wrapper even if
     * the base context is null.
     */
    private boolean parentInjected;
    private boolean injected = false;

    HiltPickCompanyFragmentBase(int resourceId) {
        super(resourceId);
    }

    private void initContext() {
        if (context == null) {
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentInjected = ContextUtils.isActivityContext(super.getContext());
        }
    }

    /**
     * Only the first caller to reach the inner check creates the manager; every other caller
     * returns the stored one.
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
     * injected is set before injecting, so a second onAttach call skips this block and a thrown
     * exception is not retried.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            PickCompanyFragmentInjector fragmentInjector = ((PickCompanyFragmentInjector) generatedComponent());
            PickCompanyFragment fragment = (PickCompanyFragment) EntryPointAccessor.getEntryPoint(this);
            fragmentInjector.injectPickCompanyFragment(fragment);
        }
    }

    // Returns the wrapped context once attached; null before attach unless the parent check allows it.
    @Override
    public Context getContext() {
        // Returns null only when the base context is null and parentInjected is false, as before
        // the first attach.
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

    /**
     * Order is super.onAttach, then the wrapper, then injection, so subclass code after
     * super.onAttach sees the injected fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper around it gives inflated views a context linked to
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = context;
        // A re-attach to a different activity fails this condition, because the cached wrapper is
        // never rebuilt.
        ComponentPreconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContext();
        inject();
    }
}
