/*
 * Lets the booking sort-by bottom sheet, a Material BottomSheetDialogFragment, obtain a Hilt
 * fragment component and inject the BookingSortByBottomSheet subclass on attach. It declares no
 * constructor, so the implicit no-argument one is used. The attach flow builds one context
 * wrapper, then inject casts the lazily created component to BookingSortByBottomSheetInjector.
 * That wrapper is also what getContext hands out.
 */
package com.ixretec.ixretec.ui.booking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import components.ComponentManagerOwner;
import components.ComponentPreconditions;
import components.EntryPointAccessor;
import contexts.ContextUtils;
import viewmodels.DefaultViewModelFactories;

public abstract class BookingSortByBottomSheetBase extends BottomSheetDialogFragment implements ComponentManagerOwner {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject, since both onAttach overloads call it and androidx runs both during one attach
   * to an activity.
   */
  private boolean injected = false;

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked under componentLock so concurrent callers share one manager.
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

  // Runs the field injection only once per instance.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BookingSortByBottomSheetInjector) generatedComponent()).injectBookingSortByBottomSheet((BookingSortByBottomSheet) EntryPointAccessor.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment has no context and the flag is false, which is always the
    // case before the first attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory together with this fragment, so view models obtained
    // through the default path use it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone inflates against a wrapper linked to this fragment, so inflated views can reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects reuse of this instance across activities: a wrapper left from before must point at
    // the same activity.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
