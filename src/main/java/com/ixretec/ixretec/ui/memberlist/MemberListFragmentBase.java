/*
 * Lets a plain androidx fragment join Hilt's fragment component and receive injection once through
 * MemberListInjector. Attaching wraps the host context. The generated component, obtained from a
 * manager created once under a lock, is then cast and handed e_2.a(this). getContext serves the
 * stored wrapper, and layout inflation runs on a clone bound to a separate wrapper built from the
 * inflater. It extends Fragment directly and has package-private constructors, one of which takes
 * a layout id.
 */
package com.ixretec.ixretec.ui.memberlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import wj.e_2;

/**
 * Base fragment that wraps its context for Hilt and injects {@link MemberListFragment}.
 */
public abstract class MemberListFragmentBase extends Fragment implements wj.c_2 {

    /**
     * Built on the first attach and never cleared in this class; the onAttach(Activity) check
     * compares its activity with later attaches.
     */
    private ContextWrapper contextWrapper;
    private boolean isHiltContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    MemberListFragmentBase() {}

    /**
     * The int is handed to Fragment's constructor, which takes it as the content layout resource
     * id to inflate.
     */
    MemberListFragmentBase(int i) {
        super(i);
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
            ((MemberListInjector) j())
                    .injectMemberListFragment(e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Both conditions must hold for a null result: there is no host context and isHiltContext
        // is still false, which is its value until the wrapper is first built.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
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
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach passes because no wrapper exists yet; a later attach passes only if the
        // wrapper still resolves to the same activity.
        wj.d_2.c(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
