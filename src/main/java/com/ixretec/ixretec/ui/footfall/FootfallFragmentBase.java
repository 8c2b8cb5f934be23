/*
 * Supplies a FootfallFragment with its dependencies from a per-fragment component. Each onAttach
 * overload runs initContext after the superclass attach, which wraps the host context once.
 * injectIfNeeded then passes the fragment to the FootfallInjector that j() returns. A single
 * lazily built FragmentComponentManager provides that component.
 */
package com.ixretec.ixretec.ui.footfall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Wraps the fragment's context and injects the FootfallFragment once it is attached.
public abstract class FootfallFragmentBase extends Fragment implements wj.c_2 {
  /**
   * Set before the inject call, so it stays true even if injection throws.
   */
  private boolean injected = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean contextInitialized;

  private ContextWrapper componentContext;

  /**
   * The second null check inside the lock stops two threads from each creating a manager.
   */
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Does nothing once componentContext exists. contextInitialized is written only here.
   */
  private void initContext() {
    if (componentContext == null) { componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
    contextInitialized = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInitialized) { return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // On a first attach the wrapper is still null, so the condition given to wj.d_2.c is true. On
    // a later attach it compares the wrapper's activity with this one.
    wj.d_2.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    // The cast requires the component returned by j() to implement FootfallInjector.
    if (!injected) {
      injected = true;
      ((FootfallInjector) j()).inject(((FootfallFragment) wj.e_2.a(this)));
    }
  }

  @Override
  public final Object j() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Package-private constructors limit direct subclasses to this package.
   */
  FootfallFragmentBase() {
    super();
  }

  FootfallFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
