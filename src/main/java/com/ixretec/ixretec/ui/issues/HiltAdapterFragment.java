/*
 * Gives a list fragment Hilt field injection and a context tied to its component. On attach,
 * initContext wraps the host context in a FragmentComponentManager wrapper, and inject casts the
 * generated component to WarningsFragmentInjector and injects this instance as a WarningsFragment.
 * The component manager is created lazily and only once. getContext, the layout inflater and the
 * ViewModel factory all go through that wrapper or component, so later lookups see the same graph.
 */
package com.ixretec.ixretec.ui.issues;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseAdapterFragment;

import binding.ViewBinding;

import component.ComponentManagerOwner;
import component.ComponentPreconditions;
import component.EntryPointAccessor;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import util.ContextUtils;

import viewmodel.HiltViewModelFactory;

/**
 * Hilt-injected base of {@link WarningsFragment}, built on a list fragment with an adapter
 * and a view binding.
 *
 * @param <Adapter> a subclass of {@link androidx.recyclerview.widget.RecyclerView.Adapter}
 * @param <V>     a subclass of {@link binding.ViewBinding}
 * @param <DataType> data type to be added to the adapter.*/
public abstract class HiltAdapterFragment<Adapter extends RecyclerView.Adapter<?>,V extends ViewBinding,DataType> extends BaseAdapterFragment<Adapter,V,DataType> implements ComponentManagerOwner {

    /**
     * Built by the first initContext call and reused after that; it stays null until the first
     * attach or context request.
     */
    private ContextWrapper componentContext;

    private final Object componentLock = new Object();
    /**
     * Written under componentLock and marked volatile, so a thread that reads a non-null value
     * also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Holds the result of ContextUtils.isActivityContext on the base context, taken when the
     * wrapper is built. getContext reads it to keep returning the wrapper once the base context is
     * null.
     */
    private boolean parentInjected;
    /**
     * Set before injecting, so that when both onAttach overloads run for one attach, injection
     * happens at most once.
     */
    private boolean injected = false;

    HiltAdapterFragment(int resourceId) {
        super(resourceId);
    }

    /**
     * The null check makes this idempotent: only the first call wraps the current base context,
     * and later calls keep that wrapper.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentInjected = ContextUtils.isActivityContext(super.getContext());
        }
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls free of the lock, and the
     * second check inside the lock stops two racing threads from each creating a manager.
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
     * The flag flips before the casts, so a failed injection is not retried. The cast of
     * getEntryPoint(this) throws ClassCastException unless this instance is a WarningsFragment.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            WarningsFragmentInjector fragmentInjector = ((WarningsFragmentInjector) generatedComponent());
            WarningsFragment fragment = (WarningsFragment) EntryPointAccessor.getEntryPoint(this);
            fragmentInjector.injectWarningsFragment(fragment);
        }
    }

    // Returns the wrapped context once attached; null before attach unless the parent check allows it.
    @Override
    public Context getContext() {
        // Example: before attach, super.getContext() is null and parentInjected is false, so null
        // comes back and no wrapper is built around a missing base.
        if (super.getContext() == null && !parentInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    /**
     * Passes the superclass's default factory, with this fragment as owner, to
     * HiltViewModelFactory.createForFragment.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createForFragment(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Goes through getComponentManager, so the first call, normally from inject, also creates the
     * manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Order is super.onAttach, then the wrapper, then injection, so subclass code that runs after
     * super.onAttach can use the injected fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    /**
     * Clones the inflater with a component wrapper around it, so views inflated for this fragment
     * get a context tied to this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Holds on the first attach, when no wrapper exists yet, or when the cached wrapper still
        // leads to this same activity. Any other activity fails the check, because the wrapper is
        // never rebuilt.
        ComponentPreconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContext();
        inject();
    }
}
