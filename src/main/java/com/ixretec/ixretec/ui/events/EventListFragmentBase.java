/*
 * Gives an EventListFragment its dependencies from a per-fragment component. On attach,
 * initContext wraps the host context once, and then injectIfNeeded passes the fragment to the
 * EventListInjector obtained through j(). getContext and the layout inflater hand out
 * FragmentComponentManager wrappers rather than the plain host context. The manager itself is
 * built lazily on first use.
 */
package com.ixretec.ixretec.ui.events;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Wraps the fragment's context and injects the EventListFragment once it is attached.
public abstract class EventListFragmentBase extends Fragment implements wj.c_2 {
  /**
   * Set before inject is called, so a failed injection is never retried.
   */
  private boolean injected = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean contextInitialized;

  private ContextWrapper componentContext;

  /**
   * Double-checked locking on the volatile field makes createComponentManager run once, even with
   * concurrent callers.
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
   * Builds the wrapper only on the first call. It needs super.onAttach to have run first, because
   * super.getContext() is null until then.
   */
  private void initContext() {
    if (componentContext == null) { componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
    contextInitialized = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host context and a false flag this returns null. Once the flag is true, it returns
    // the stored wrapper even when there is no host context.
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
    // Read before initContext, so on a first attach it is null and the check passes.
    ContextWrapper wrapper = componentContext;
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
    if (!injected) {
      injected = true;
      ((EventListInjector) j()).inject(((EventListFragment) wj.e_2.a(this)));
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

  EventListFragmentBase() {
    super();
  }

  EventListFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
