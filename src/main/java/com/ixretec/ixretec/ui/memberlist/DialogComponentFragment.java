/*
 * Attaches a member-list fragment to Hilt's fragment component and injects it through
 * DialogInjector, casting the generated component from j() and passing it e_2.a(this). Both
 * onAttach overloads wrap the host context first and then call inject, whose flag limits injection
 * to one run. After that, getContext and onGetLayoutInflater hand out fragment-bound wrappers.
 */
package com.ixretec.ixretec.ui.memberlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import wj.e_2;

/** Base fragment that wraps its context for Hilt and injects {@link CompanyMemberListFragment}. */
public abstract class DialogComponentFragment extends MemberListBaseFragment
    implements wj.c_2 {

  private ContextWrapper componentContext;
  private boolean isHiltContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Left false until initContextWrapper stores the result of qj.a_2.a; getContext reads it when
   * the host context is null.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = qj.a_2.a(super.getContext());
    }
  }

  /** Returns the component manager, creating it once under a lock. */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The outer null check avoids locking once the manager exists, and the inner one stops two
      // threads that both saw null from building two managers.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ComponentManager instance for the component this fragment communicates with. Can be
   * overridden to return a custom manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Performs injection for this fragment. */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogInjector) j())
          .injectDialog(e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory
      getDefaultViewModelProviderFactory() {
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object

      j() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Holds when no wrapper exists yet or when the wrapper's activity is the one being attached,
    // so reattaching this instance to a different activity fails the check with the message below.
    wj.d_2.c(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning onto a wrapper made from the inflater and this fragment gives inflated views a
    // fragment-bound context rather than the host's.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
