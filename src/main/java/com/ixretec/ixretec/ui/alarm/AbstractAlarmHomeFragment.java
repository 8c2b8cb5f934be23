/*
 * Supplies the alarm home fragment with an injection component and a context wrapper tied to it.
 * On attach the host context is wrapped once, and the fragment, cast to AlarmHomeFragment, is
 * injected through the component that getComponentManager builds on first use. Later callers of
 * getContext and inflated views get the wrapper rather than the raw host context. Both setup steps
 * are guarded by fields, so repeated attach calls do not redo them.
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

public abstract class AbstractAlarmHomeFragment extends Fragment implements ComponentManagerOwner {
  // Fragment Component Manager Wrapper below
  private ContextWrapper componentContext;

  /**
   * Taken from the host context when the wrapper is created; when true, getContext returns the
   * wrapper even once the fragment itself reports no context.
   */
  private boolean disableGetContextFix;

  // Fragment Component Manager Impl
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AbstractAlarmHomeFragment() {
  }

  AbstractAlarmHomeFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Checked once without the lock and again inside it, so the manager is created a single time
    // even if several threads ask at once.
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
      // Flipping the flag first means the second onAttach overload, reached during the first, sees
      // it set and skips injection.
      injected = true;
      ((AlarmHomeFragmentEntryPoint) generatedComponent()).injectAlarmHomeFragment((AlarmHomeFragment) CastUtils.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while the fragment has no context and disableGetContextFix is false;
    // otherwise the wrapper is built on demand and returned.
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // An existing wrapper must resolve to this same activity; a fragment attached again to a
    // different activity fails the state check.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
