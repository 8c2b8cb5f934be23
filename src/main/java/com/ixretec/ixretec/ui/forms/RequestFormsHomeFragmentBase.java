/*
 * Gives this Fragment subclass a Hilt fragment component and injects the concrete
 * RequestFormsHomeFragment once attached. The component manager is built lazily and shared by j()
 * and inject. The context wrapper is built on attach from super.getContext() and is returned by
 * getContext afterwards. Both onAttach overloads run the same two steps, and injectionDone keeps
 * injection to a single pass.
 */
package com.ixretec.ixretec.ui.forms;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Wraps the fragment's context in the component context and injects
 * {@link RequestFormsHomeFragment} once it is attached.
 */
public abstract class RequestFormsHomeFragmentBase extends Fragment implements wj.c_2 {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injectionDone = false;

  RequestFormsHomeFragmentBase() {
  }

  /**
   * Passes the layout id to Fragment, which inflates that layout as the fragment's view.
   */
  RequestFormsHomeFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void injectIfNeeded() {
    if (componentContext == null) {
      // createContextWrapper needs the base context, which only exists after super.onAttach.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = qj.a_2.a(super.getContext());
    }
  }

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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injectionDone) {
      // Setting the flag before the call keeps a repeated onAttach from injecting twice.
      injectionDone = true;
      ((RequestFormsHomeFragmentEntryPoint) j()).inject((RequestFormsHomeFragment) wj.e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returning null here keeps callers from getting a wrapper around a missing context before
    // attach.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    injectIfNeeded();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory and this fragment are passed to tj.a_2.b, and its result is
    // returned as the default ViewModel factory.
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object j() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
    inject();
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
    // Checks that a repeat attach uses the activity already held by the wrapper. The first attach
    // passes because the wrapper is still null.
    wj.d_2.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }
}
