/*
 * Hilt base for a plain Fragment whose inject() passes the instance, as an IssueReportingFragment,
 * to the injector returned by j(). The FragmentComponentManager is created on first demand, the
 * context wrapper and disableGetContextFix are fixed at the first attach, and injection runs once.
 * Views inflated and ViewModels created through this fragment receive the wrapped inflater and the
 * factory from tj.a_2.b.
 */
package com.ixretec.ixretec.ui.issuereporting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltViewIssueFragmentBase extends Fragment implements wj.c_2 {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  /**
   * The no-argument and layout-id constructors both just defer to Fragment's own.
   */
  HiltViewIssueFragmentBase() {
  }

  HiltViewIssueFragmentBase(@LayoutRes int contentLayoutId) {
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
    // Fast path without locking once the manager exists; the synchronized recheck prevents
    // duplicate creation under contention.
    if (componentManager == null) {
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
    // Both fields are set together and only on the first call, so the flag comes from the same
    // base context the wrapper was built from.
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
    ContextWrapper contextWrapper = componentContext;
    // Passes when nothing was wrapped yet or the same activity attaches again; a different
    // activity makes the condition false.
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
    // Flag set first, so the injector runs at most once however many times the fragment attaches.
    if (!injected) {
      injected = true;
      ((IssueReportingFragmentGeneratedInjector) j()).injectIssueReportingFragment(
          (IssueReportingFragment) wj.e_2.a(this));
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
