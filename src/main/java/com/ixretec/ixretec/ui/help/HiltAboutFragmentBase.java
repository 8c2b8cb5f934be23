/*
 * Gives an AboutFragment its Hilt wiring: a lazily built FragmentComponentManager supplies j(),
 * whose result is cast to the AboutFragment injector. Each onAttach overload first builds the
 * context wrapper through initInjection and then injects, and the injected flag limits that to one
 * run per instance. getContext and the layout inflater hand out wrappers around the host context
 * instead of the raw one.
 */
package com.ixretec.ixretec.ui.help;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltAboutFragmentBase extends Fragment implements wj.c_2 {
  /**
   * Volatile so the double-checked lock in componentManager() publishes a fully built manager to
   * every thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  HiltAboutFragmentBase() {
  }

  HiltAboutFragmentBase(@LayoutRes int contentLayoutId) {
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
    // The unlocked check skips locking once the manager exists; the locked recheck keeps two
    // racing threads from each creating one.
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
    if (componentContext == null) {
      // Runs only while componentContext is null, so the wrapper and disableGetContextFix both
      // reflect the first base context seen and are never recomputed.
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
    // Read before initInjection so a later attach can be compared with the first: the condition
    // holds when no wrapper exists yet or when the wrapper's activity is this same activity.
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
      // Set before the injector call, so repeated attaches skip injection; the fragment goes
      // through wj.e_2.a before the cast to AboutFragment.
      injected = true;
      ((AboutFragmentGeneratedInjector) j()).injectAboutFragment(
          (AboutFragment) wj.e_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper built from this inflater and fragment, so views inflated here
    // get a fragment-bound context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
