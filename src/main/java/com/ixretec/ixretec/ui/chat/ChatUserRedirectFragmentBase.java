/*
 * Connects a ChatUserRedirectFragment to Hilt dependency injection. On attach, it creates one
 * wrapped component context and then injects the fragment through its component, cast to
 * ChatUserRedirectFragmentInjector. An injected flag stops the second onAttach overload from
 * injecting again. The component manager is created lazily on first use. getContext, the layout
 * inflater and the default view-model factory all go through Hilt wrappers tied to this fragment.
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

public abstract class ChatUserRedirectFragmentBase extends Fragment implements ComponentManagerOwner {
  ChatUserRedirectFragmentBase() {
    super();
  }

  ChatUserRedirectFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Volatile so that the unsynchronized first null check in componentManager sees a fully
   * published manager from another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set to true before injecting, so a repeated onAttach skips injection; it is private and never
   * cleared, so later attaches are skipped as well.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * Stores ContextUtils.isContextFixDisabled for the base context; while true, getContext returns
   * the wrapper even after the base context is gone.
   */
  private boolean isContextValid;

  /**
   * Double-checked locking: the manager is created once under componentLock, and all callers
   * receive that instance.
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
   * Protected so a subclass can supply a different manager; componentManager calls it at most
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
    // Returns null only when the base context is null and the flag is false; otherwise it builds
    // the wrapper if needed and returns it.
    if (super.getContext() == null && !isContextValid) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Created once from the base context on the first call and kept for every later call.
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
    // On first attach this creates the wrapper; a repeat attach to the same activity keeps the
    // existing one.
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
      ((ChatUserRedirectFragmentInjector) generatedComponent()).injectChatUserRedirectFragment(((ChatUserRedirectFragment) EntryPointAccessor.cast(this)));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a Hilt wrapper around it, so views inflated for this fragment can
    // reach the fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands this fragment and the framework default factory to ViewModelFactories.forFragment and
    // returns the factory it builds.
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }
}
