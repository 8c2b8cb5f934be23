/*
 * Adds an injection component to the alarm list fragment while keeping the adapter, binding and
 * data type parameters it passes on to BaseListFragment. The only constructor takes a layout id.
 * Each onAttach overload wraps the host context once and then injects the fragment, cast to
 * AlarmListFragment, via the component created lazily by getComponentManager. getContext and
 * onGetLayoutInflater then give out wrappers linked to that component, while the componentContext
 * and injected fields stop the setup from repeating.
 */
package com.ixretec.ixretec.ui.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseListFragment;

import binding.LayoutBinding;

import contexts.ContextUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import inject.CastUtils;
import inject.ComponentManagerOwner;
import inject.ComponentPreconditions;

import viewmodel.ViewModelFactories;

public abstract class AbstractAlarmListFragment<Adapter extends RecyclerView.Adapter<?>, V extends LayoutBinding, DataType> extends BaseListFragment<Adapter, V, DataType> implements ComponentManagerOwner {
  // Fragment Component Manager Wrapper below
  private ContextWrapper componentContext;

  /**
   * Captured alongside the wrapper; when true, getContext returns the wrapper instead of null once
   * the fragment's own context is gone.
   */
  private boolean disableGetContextFix;

  // Fragment Component Manager Impl
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AbstractAlarmListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // The volatile read avoids locking after creation, and the second null check under the lock
    // prevents two managers from being created by racing threads.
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
      // The flag is set before the injection call, so whichever onAttach overload runs second
      // skips it.
      injected = true;
      ((AlarmListFragmentEntryPoint) generatedComponent()).injectAlarmListFragment((AlarmListFragment) CastUtils.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null comes back only when the fragment has no context and disableGetContextFix is false; in
    // every other case the wrapper is created if needed and returned.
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
    // After the first attach the wrapper is fixed, so the activity it resolves to must match the
    // one given now or the check fails.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
