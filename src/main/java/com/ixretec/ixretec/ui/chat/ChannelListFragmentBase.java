/*
 * Connects a ChannelListFragment to Hilt dependency injection. On attach, it builds a single
 * wrapped component context and then injects the fragment through its component, cast to
 * ChannelListFragmentInjector. The injected flag means only the first onAttach overload to run
 * performs injection. The component manager is created lazily on first use. getContext, inflation
 * and the default view-model factory are all routed through Hilt wrappers bound to this fragment.
 */
package com.ixretec.ixretec.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentManagerOwner;
import components.ComponentPreconditions;
import components.EntryPointAccessor;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import flags.ContextUtils;
import viewmodels.ViewModelFactories;

public abstract class ChannelListFragmentBase extends Fragment implements ComponentManagerOwner {
  ChannelListFragmentBase() {
    super();
  }

  ChannelListFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Volatile so that the first, unlocked null check in componentManager sees a completely built
   * manager from another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector call so a second onAttach skips injection; it is private and never
   * reset, so a reattached instance stays uninjected.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * Holds ContextUtils.isContextFixDisabled for the base context; while true, getContext returns
   * the wrapper even when the base context is null.
   */
  private boolean isContextValid;

  /**
   * Double-checked locking: the first caller creates the manager under componentLock, and every
   * later call returns it.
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
   * Protected so a subclass can provide another manager; componentManager invokes this at most
   * once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no base context and the flag is false; otherwise it builds
    // the wrapper on demand and returns it.
    if (super.getContext() == null && !isContextValid) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built from the base context on the first call and reused for all later calls.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextValid = ContextUtils.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // In case the Activity is another ContextWrapper, we verify that we have the correct
    // componentContext before injecting.
    ComponentPreconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The first attach creates the wrapper; a repeat attach to the same activity leaves it
    // unchanged.
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  protected void injectFragment() {
    // Guard against repeated injection from onAttach(Context) and onAttach(Activity).
    if (!injected) {
      injected = true;
      ((ChannelListFragmentInjector) generatedComponent()).injectChannelListFragment(((ChannelListFragment) EntryPointAccessor.cast(this)));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a Hilt wrapper, so views inflated for this fragment can resolve
    // the fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the framework default factory to ViewModelFactories.forFragment and
    // returns the factory it builds.
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }
}
