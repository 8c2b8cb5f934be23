/*
 * Supplies Hilt field injection for the sign-up form fragment on top of androidx Fragment. Either
 * onAttach overload builds the context wrapper once and runs inject. inject casts the lazily
 * created component to SignupFormFragmentInjector and injects this instance as a
 * SignupFormFragment. The wrapper then backs getContext and the layout inflater, and the component
 * backs the ViewModel factory.
 */
package com.ixretec.ixretec.ui.login.sign_up;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentManagerOwner;
import component.ComponentPreconditions;
import component.EntryPointAccessor;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import util.ContextUtils;

import viewmodel.HiltViewModelFactory;

public abstract class HiltSignupFormFragmentBase extends Fragment implements ComponentManagerOwner {
  /**
   * Created by the first initContext call and never replaced, so later attaches reuse it.
   */
  private ContextWrapper context;
  /**
   * Captured from ContextUtils.isActivityContext together with the wrapper. It lets getContext
   * return the wrapper after the base context is gone.
   */
  private boolean parentInjected;
  private final Object componentLock = new Object();
  private volatile FragmentComponentManager componentManager;
  /**
   * Set before injecting, so the two onAttach overloads inject only once between them.
   */
  private boolean injected = false;
  HiltSignupFormFragmentBase() {
  }
  private void initContext() {
    if (context == null) {
      context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentInjected = ContextUtils.isActivityContext(super.getContext());
    }
  }
  /**
   * The lock is taken only while the manager is still null, and the re-check inside it keeps
   * creation to one manager.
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
  * Creates the component manager. Subclasses may override this.
  */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The casts fail unless the component implements SignupFormFragmentInjector and this instance is
   * a SignupFormFragment. The flag is already true by then, so there is no retry.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      SignupFormFragmentInjector componentInjector =
          ((SignupFormFragmentInjector)
              generatedComponent());
      SignupFormFragment injectedFragment =
          (SignupFormFragment)
              EntryPointAccessor.getEntryPoint(
                  this);
      componentInjector.injectSignupFormFragment(injectedFragment);
    }
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  // Returns the wrapped context once attached; null before attach unless the parent check allows it.
  @Override
  public Context getContext() {
    // Null is returned only while there is no base context and parentInjected is false, which is
    // the state before the first attach.
    if (super.getContext() == null && !parentInjected) {
      return null;
    }
    initContext();
    return context;
  }
  @Override
  public void onAttach(android.content.Context context) {
    // super.onAttach runs before the wrapper is built and the fields are injected.
    super.onAttach(context);
    initContext();
    inject();
  }
  @Override
  public LayoutInflater onGetLayoutInflater(
      Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  /**
   * Hands the content layout id to Fragment, which inflates it as the view.
   */
  HiltSignupFormFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = context;
    // Passes when nothing is cached yet or when the cached wrapper's activity matches this one.
    ComponentPreconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.createForFragment(this, super.getDefaultViewModelProviderFactory());
  }
}
