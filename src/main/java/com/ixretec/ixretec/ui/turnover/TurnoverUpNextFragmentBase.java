/*
 * Adds Hilt plumbing to the turnover up-next screen, on top of BaseAccountFragment with binding
 * type V. It lazily creates one FragmentComponentManager, wraps the inherited context and each
 * inflater in fragment context wrappers, and on attach casts the generated component to
 * TurnoverUpNextFragmentInjector to inject the concrete TurnoverUpNextFragment once. getContext
 * and both onAttach overloads share the wrapper and flags, so the first to run sets everything up
 * and the others reuse it.
 */
package com.ixretec.ixretec.ui.turnover;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.BaseAccountFragment;

import contextutil.ContextUtils;
import injection.ComponentManagerOwner;
import injection.ComponentPreconditions;
import injection.EntryPointAccessor;
import viewbinding.ViewBinding;
import viewmodel.HiltViewModelFactory;

public abstract class TurnoverUpNextFragmentBase<V extends ViewBinding> extends BaseAccountFragment<V> implements ComponentManagerOwner {
  // Will be initialized lazily by getComponentManager().
  private volatile FragmentComponentManager componentManager;

  /**
   * Held only while the component manager is first built.
   */
  private final Object componentLock = new Object();

  /**
   * Built once from BaseAccountFragment's context and kept. onAttach(Activity) checks new
   * activities against it.
   */
  private ContextWrapper contextWrapper;

  /**
   * False before the first initialization. Afterwards it permits getContext to return the wrapper
   * when the inherited context is null.
   */
  private boolean contextInjected;

  /**
   * Turned on before injection, so each instance is injected once.
   */
  private boolean injected = false;

  /**
   * The single constructor, forwarding the layout id to BaseAccountFragment.
   */
  TurnoverUpNextFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Effective only while no wrapper exists, so values from the first attach persist.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = ContextUtils.isHiltContext(super.getContext());
    }
  }

  /**
   * Double-checked locking: the volatile read skips the lock after creation, and the inner check
   * keeps racing threads from creating two managers.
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
   * Creates a new component manager to be stored in this fragment. This can be overridden to
   * provide a custom {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Getting generatedComponent creates the manager when absent. The casts throw ClassCastException
   * unless the component is a TurnoverUpNextFragmentInjector and the cast object is a
   * TurnoverUpNextFragment.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      // Injects this fragment once, through the component that owns it.
      TurnoverUpNextFragmentInjector injector = (TurnoverUpNextFragmentInjector) generatedComponent();
      TurnoverUpNextFragment turnoverUpNextFragment = (TurnoverUpNextFragment) EntryPointAccessor.cast(this);
      injector.injectTurnoverUpNextFragment(turnoverUpNextFragment);
    }
  }

  /**
   * Returns null only for a null inherited context while contextInjected is false. Example: after
   * a first attach set contextInjected to true, a call with no inherited context returns the
   * stored wrapper.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  /**
   * Returns the factory HiltViewModelFactory.createFactory builds from this fragment and the
   * inherited default.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Setup after super.onAttach supplies the context. The guards skip it if the Activity overload
   * already ran.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  /**
   * Wraps the inherited inflater in a fresh fragment context wrapper per call and returns the
   * clone.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  /**
   * Captures the wrapper before initializeContext. Null passes as a first attach. Otherwise the
   * wrapper's activity must be this exact activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
