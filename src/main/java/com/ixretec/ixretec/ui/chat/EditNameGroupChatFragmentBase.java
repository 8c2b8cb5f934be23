/*
 * Connects an EditNameGroupChatFragment to Hilt dependency injection. On attach, it builds one
 * wrapped component context and then injects the fragment through its component, cast to
 * EditNameGroupChatFragmentInjector. The injected flag keeps injection to one call even when both
 * onAttach overloads run. The component manager is created lazily on first use. getContext,
 * inflation and the default view-model factory are all routed through Hilt wrappers bound to this
 * fragment.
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

public abstract class EditNameGroupChatFragmentBase extends Fragment implements ComponentManagerOwner {
  EditNameGroupChatFragmentBase() {
    super();
  }

  EditNameGroupChatFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Volatile so that the lock-free first null check in componentManager never sees a partly
   * constructed manager from another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector call so a second onAttach skips injection; it is private and never
   * reset, so a reattached instance is not injected again.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * Holds ContextUtils.isContextFixDisabled for the base context; while true, getContext returns
   * the wrapper even once the base context is null.
   */
  private boolean isContextValid;

  /**
   * Double-checked locking: only the first caller creates the manager under componentLock, and
   * every later call returns that same instance.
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
   * Protected so a subclass can supply another manager; componentManager calls this at most once.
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
    // Returns null only when there is no base context and the flag is false; otherwise the wrapper
    // is built on demand and returned.
    if (super.getContext() == null && !isContextValid) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built once from the base context on the first call, and reused for all later calls.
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
    // On first attach this creates the wrapper; on a repeat attach to the same activity it keeps
    // the existing one.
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
      ((EditNameGroupChatFragmentInjector) generatedComponent()).injectEditNameGroupChatFragment(((EditNameGroupChatFragment) EntryPointAccessor.cast(this)));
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
