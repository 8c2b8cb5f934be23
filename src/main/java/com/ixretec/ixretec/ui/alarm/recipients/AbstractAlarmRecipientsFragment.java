/*
 * Attaches a dependency-injection component to the alarm recipients fragment. When attached, the
 * fragment wraps its host context once and is injected, cast to AlarmRecipientsFragment, through
 * the component that getComponentManager creates lazily. From then on getContext and
 * onGetLayoutInflater supply wrappers tied to the component rather than the raw host context. The
 * injected and componentContext fields keep each of these steps to a single run per instance,
 * however many attach calls arrive.
 */
package com.ixretec.ixretec.ui.alarm.recipients;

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

public abstract class AbstractAlarmRecipientsFragment extends Fragment implements ComponentManagerOwner {
  // Fragment Component Manager Wrapper below
  private ContextWrapper componentContext;

  /**
   * Stored with the wrapper; when true, getContext returns the wrapper even though the fragment's
   * own context has become null.
   */
  private boolean disableGetContextFix;

  // Fragment Component Manager Impl
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AbstractAlarmRecipientsFragment() {
  }

  AbstractAlarmRecipientsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // The first check skips locking once the volatile field is set; the second, under the lock,
    // stops racing threads from each creating a manager.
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
      // Set ahead of the injection call, so when the Context overload of onAttach also calls the
      // Activity overload, injection runs only once.
      injected = true;
      ((AlarmRecipientsFragmentEntryPoint) generatedComponent()).injectAlarmRecipientsFragment((AlarmRecipientsFragment) CastUtils.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while the fragment has no context and disableGetContextFix is false;
    // otherwise the wrapper is created if needed and returned.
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
    // After the first attach, the activity the wrapper resolves to must be this same activity, so
    // reuse with another activity fails the check.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
