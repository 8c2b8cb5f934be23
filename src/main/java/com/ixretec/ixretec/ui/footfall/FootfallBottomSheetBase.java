/*
 * Gives a FootfallBottomSheet its dependencies from a per-dialog component. Attaching wraps the
 * host context once and then hands the sheet to the BottomSheetInjector obtained through j(); the
 * injected flag keeps that to one call. getContext and the layout inflater use
 * FragmentComponentManager wrappers. A lazily built manager supplies the component.
 */
package com.ixretec.ixretec.ui.footfall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Wraps the dialog's context and injects the FootfallBottomSheet once it is attached.
public abstract class FootfallBottomSheetBase extends BottomSheetDialogFragment implements wj.c_2 {
  /**
   * Guards injectIfNeeded, so an attach that goes through both onAttach overloads still injects
   * only once.
   */
  private boolean injected = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean contextInitialized;

  private ContextWrapper componentContext;

  /**
   * Creates the manager on the first call, under componentLock. After that, the volatile read lets
   * later calls skip the lock.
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
   * Leaves componentContext untouched once it is set, so a reattach keeps the first wrapper.
   */
  private void initContext() {
    if (componentContext == null) { componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
    contextInitialized = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null when there is no host context and the flag was never set. Otherwise it returns
    // the stored wrapper, building it first if needed.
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
    wj.d_2.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The returned inflater is a clone whose context is a wrapper around the original inflater, so
    // views it inflates see that wrapper as their context.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((BottomSheetInjector) j()).inject(((FootfallBottomSheet) wj.e_2.a(this)));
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
}
