/*
 * Connects a member-list fragment to Hilt's fragment component and injects it a single time via
 * ViewInjector. Each onAttach overload wraps the host context and calls inject, which casts the
 * generated component from j() and passes e_2.a(this) to injectView. The component manager is made
 * lazily and shared by all callers. Once the context wrapper is built, getContext returns it from
 * then on.
 */
package com.ixretec.ixretec.ui.memberlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import wj.e_2;

/**
 * Base fragment that wraps its context for Hilt and injects {@link HouseholdMemberListFragment}.
 */
public abstract class ViewComponentFragment extends MemberListBaseFragment
        implements wj.c_2 {

    private ContextWrapper componentContext;
    private boolean isHiltContext;
    /**
     * Read without the lock on the fast path, so volatile is what makes a manager written inside
     * the synchronized block visible to those readers.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = qj.a_2.a(super.getContext());
        }
    }

    /**
     * Returns the component manager, creating it once under a lock.
     */
    public final FragmentComponentManager componentManager() {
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
     * Creates the ComponentManager instance for the component this fragment communicates with. Can be
     * overridden to return a custom manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Performs injection for this fragment.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ViewInjector) j())
                    .injectView(e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory
    getDefaultViewModelProviderFactory() {
        return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object j() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach comes first so the wrapper is built from the host context it sets. When
        // both overloads run for one attach, whichever reaches inject second finds the flag
        // already set.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passing needs either no wrapper yet or a wrapper whose activity equals the one attaching
        // now, so a fragment reattached to a new activity fails it.
        wj.d_2.c(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a wrapper made from the inflater and this fragment, so views the
        // fragment inflates see a fragment-bound context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
