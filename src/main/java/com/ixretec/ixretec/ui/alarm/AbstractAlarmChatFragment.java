/*
 * Attaches a dependency-injection component to the alarm chat fragment. Both onAttach overloads
 * build a wrapper around the host context once, then inject the fragment, cast to
 * AlarmChatFragment, through the component that getComponentManager creates lazily. getContext and
 * onGetLayoutInflater hand out component-aware wrappers instead of the plain host context, and the
 * injected flag keeps injection to a single run per instance.
 */
package com.ixretec.ixretec.ui.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import contexts.ContextUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import inject.CastUtils;
import inject.ComponentManagerOwner;
import inject.ComponentPreconditions;

import viewmodel.ViewModelFactories;

public abstract class AbstractAlarmChatFragment extends Fragment implements ComponentManagerOwner {
  // Fragment Component Manager Wrapper below
  private ContextWrapper componentContext;

  /**
   * Recorded when the wrapper is first built; when true, getContext keeps returning the wrapper
   * even after the fragment's own context has become null.
   */
  private boolean disableGetContextFix;

  // Fragment Component Manager Impl
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
    // check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so when the Context overload of onAttach also calls the Activity
      // overload, injection still runs only once.
      injected = true;
      ((AlarmChatFragmentEntryPoint) generatedComponent()).injectAlarmChatFragment((AlarmChatFragment) CastUtils.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  AbstractAlarmChatFragment() {
  }

  AbstractAlarmChatFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Once a wrapper exists, the activity behind it must be the one now passed in, so attaching
    // the same instance to another activity fails here.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
