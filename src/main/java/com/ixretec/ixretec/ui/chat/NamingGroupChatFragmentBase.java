/*
 * Hilt base for NamingGroupChatFragment. On its first attach it wraps the host context and injects
 * the subclass through NamingGroupChatFragmentInjector. The FragmentComponentManager behind
 * generatedComponent() is built lazily under a lock. getContext, the layout inflater and the
 * default ViewModel factory hand out wrappers from FragmentComponentManager and ViewModelFactories
 * instead of the plain host objects.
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
import components.EntryPointAccessor;
import components.Preconditions;
import contexts.ContextUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import viewmodels.ViewModelFactories;

public abstract class NamingGroupChatFragmentBase extends Fragment implements ComponentManagerOwner {

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  /**
   * Private lock object, so no code outside this class can contend for the monitor that guards
   * manager creation.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  NamingGroupChatFragmentBase() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fallbackContext = ContextUtils.isFallbackContextEnabled(super.getContext());
    }
  }

  private boolean fallbackContext = false;

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Second null check inside the lock: a thread that waited on the lock finds the manager
        // already set and skips creating another.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden instead of
   * {@link #componentManager()} to customize the component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment's members once, on the first attach.
   */
  protected void injectFragment() {
    if (!injected) {
      // Flipped before the inject call, so every later injectFragment call, from either onAttach
      // overload, does nothing.
      injected = true;
      ((NamingGroupChatFragmentInjector) generatedComponent()).injectNamingGroupChatFragment(
          (NamingGroupChatFragment) EntryPointAccessor.cast(this));
    }
  }

  /**
   * Returns {@code null} while detached unless the context fallback is enabled.
   */
  @Override
  public Context getContext() {
    // Before any attach, fallbackContext is still false, so a fragment that was never attached
    // returns null here even if the fallback is enabled.
    if (super.getContext() == null && !fallbackContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.fragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * injectFragment casts this result to NamingGroupChatFragmentInjector, so the component must
   * implement that interface.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater,
        this));
  }

  NamingGroupChatFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initContextWrapper. If an earlier attach already built it, its activity must be
    // the one now attaching.
    final ContextWrapper wrapper = contextWrapper;
    // The fragment must not be attached again to a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }
}
