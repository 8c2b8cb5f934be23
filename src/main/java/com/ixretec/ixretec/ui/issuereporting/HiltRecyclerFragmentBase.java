/*
 * Adds Hilt wiring to BaseListFragment, generic over adapter, binding and data types, and hands
 * each instance to the ViewIssueFragment injector obtained from j(). A lazily built
 * FragmentComponentManager backs j(); either onAttach overload builds the context wrapper first
 * and then injects, only once because of the injected flag. getContext, the layout inflater and
 * the default ViewModel factory all come back wrapped.
 */
package com.ixretec.ixretec.ui.issuereporting;

import app.ui.BaseListFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltRecyclerFragmentBase<Adapter extends RecyclerView.Adapter<?>, V extends o4.a_2, DataType> extends BaseListFragment<Adapter, V, DataType> implements wj.c_2 {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  /**
   * The only constructor takes a layout id, which goes straight to BaseListFragment, so subclasses
   * must supply one.
   */
  HiltRecyclerFragmentBase(@LayoutRes int contentLayoutId) {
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
      synchronized (componentManagerLock) {
        // Rechecked under the lock so two threads racing past the first check create only one
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private ContextWrapper componentContext;

  private void initInjection() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // disableGetContextFix is read from the same base context as the wrapper, and only on the
      // first call, because later calls find componentContext already set.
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
    // Captured before initInjection; on a repeat attach the check passes only if the earlier
    // wrapper's activity is the one attaching now.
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
    if (!injected) {
      // Set before the injector runs, so the second onAttach overload or a later attach skips
      // injection; this is cast to ViewIssueFragment after wj.e_2.a.
      injected = true;
      ((ViewIssueFragmentGeneratedInjector) j()).injectViewIssueFragment((
          ViewIssueFragment) wj.e_2.a(this));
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
