/*
 * Gives a plain androidx Fragment Hilt injection and a component-aware context. It offers a
 * no-argument constructor and one that takes a content layout id. On attach, initContext wraps the
 * host context once, and inject casts the lazily built component to
 * LoadCommunitiesFragmentInjector and injects this instance as a LoadCommunitiesFragment.
 * getContext, the layout inflater and the ViewModel factory reuse that wrapper or component.
 */
package com.ixretec.ixretec.ui.login.sign_up;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentManagerOwner;
import component.ComponentPreconditions;
import component.EntryPointAccessor;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import util.ContextUtils;

import viewmodel.HiltViewModelFactory;

public abstract class HiltLoadCommunitiesFragmentBase extends Fragment implements ComponentManagerOwner {
  /**
   * Wrapper built on the first initContext call and kept for the life of this instance.
   */
  private ContextWrapper context;
  /**
   * Set alongside the wrapper from ContextUtils.isActivityContext. getContext reads it once the
   * base context is null.
   */
  private boolean parentInjected;
  private final Object componentLock = new Object();
  /**
   * Volatile makes the manager written under componentLock visible to later reads that skip the
   * lock.
   */
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;
  HiltLoadCommunitiesFragmentBase() {
  }
  private void initContext() {
    if (context == null) {
      context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentInjected = ContextUtils.isActivityContext(super.getContext());
    }
  }
  /**
   * The inner null check stops two threads that both passed the outer check from each creating a
   * manager.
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
   * Runs once per instance, since the flag is set before the casts. The casts need the component
   * to be a LoadCommunitiesFragmentInjector and this instance to be a LoadCommunitiesFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      LoadCommunitiesFragmentInjector componentInjector =
          ((LoadCommunitiesFragmentInjector)
              generatedComponent());
      LoadCommunitiesFragment injectedFragment =
          (LoadCommunitiesFragment)
              EntryPointAccessor.getEntryPoint(
                  this);
      componentInjector.injectLoadCommunitiesFragment(injectedFragment);
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  // Returns the wrapped context once attached; null before attach unless the parent check allows it.
  @Override
  public Context getContext() {
    // Example: while unattached, super.getContext() is null and parentInjected is false, so this
    // returns null and builds nothing.
    if (super.getContext() == null && !parentInjected) {
      return null;
    }
    initContext();
    return context;
  }
  @Override
  public void onAttach(android.content.Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }
  @Override
  public LayoutInflater onGetLayoutInflater(
      Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  /**
   * Passes the layout id to Fragment, which inflates it as this fragment's content view.
   */
  HiltLoadCommunitiesFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = context;
    // Holds when no wrapper exists yet or when the wrapper's activity is this one. With a
    // different activity it fails, because the wrapper is not rebuilt.
    ComponentPreconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands Fragment's default factory, with this fragment as owner, to
    // HiltViewModelFactory.createForFragment.
    return HiltViewModelFactory.createForFragment(this, super.getDefaultViewModelProviderFactory());
  }
}
