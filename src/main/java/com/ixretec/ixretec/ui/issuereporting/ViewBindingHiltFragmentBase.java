/*
 * Adds Hilt wiring to BaseAccountFragment for a binding type V, and injects each instance as an
 * IssueListFragment via the injector j() returns. The component manager is made lazily under a
 * lock, the context wrapper and disableGetContextFix are fixed at first attach, and the injected
 * flag keeps injection to one run. getContext, the inflater and the default ViewModel factory hand
 * out wrapped versions.
 */
package com.ixretec.ixretec.ui.issuereporting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.BaseAccountFragment;

public abstract class ViewBindingHiltFragmentBase<V extends o4.a_2> extends BaseAccountFragment<V> implements wj.c_2 {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  /**
   * A layout id is required; it is forwarded to BaseAccountFragment unchanged.
   */
  ViewBindingHiltFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object j() {
    return componentManager().j();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Checked again inside the lock, since another thread may have created the manager between
      // the two checks.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private ContextWrapper componentContext;

  private void initInjection() {
    // Later calls find componentContext set and return at once, so neither the wrapper nor the
    // flag tracks a changed base context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context, return null unless disableGetContextFix is set
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initInjection();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Snapshot taken before initInjection; the condition fails only when an earlier wrapper
    // belongs to a different activity than this one.
    ContextWrapper contextWrapper = componentContext;
    wj.d_2.c(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initInjection();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initInjection();
    inject();
  }

  protected void inject() {
    // Marked before injecting, so attaching again or entering through both onAttach overloads
    // injects once.
    if (!injected) {
      injected = true;
      ((IssueListFragmentGeneratedInjector) j()).injectIssueListFragment( (IssueListFragment) wj.e_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
