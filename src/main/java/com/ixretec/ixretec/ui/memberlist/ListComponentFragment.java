/*
 * Gives a member-list fragment a Hilt-wrapped context and injects it once through
 * ViewHolderInjector. Attaching wraps the host context, and then inject asks j() for the generated
 * component, casts it and passes e_2.a(this) to injectViewHolder. The component manager behind j()
 * is created lazily with double-checked locking, so it exists from the first call on, whether that
 * call comes from inject or from elsewhere.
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

/** Base fragment that wraps its context for Hilt and injects {@link ContactProfileListFragment}. */
public abstract class ListComponentFragment extends MemberListBaseFragment
    implements wj.c_2 {

  private ContextWrapper componentContext;
  private boolean isHiltContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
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
      // Set before the cast and the call, so even if the injector call fails, the flag stays true
      // and a later attach does not retry.
      injected = true;
      ((ViewHolderInjector) j())
          .injectViewHolder(e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context this returns null, unless an earlier attach left isHiltContext true, in
    // which case the stored wrapper is returned.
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
    // The first call here creates the component manager if componentManager() has not run yet; the
    // manager's generatedComponent supplies the result.
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is already set when initContextWrapper
    // builds the wrapper from it.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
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
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
