/*
 * Gives the alarm participants bottom sheet, a BottomSheetDialogFragment, a dependency-injection
 * component. Attaching wraps the host context once and injects the sheet, cast to
 * AlarmParticipantsBottomSheetDialog, through a component that getComponentManager creates on
 * first request. getContext and onGetLayoutInflater return wrappers bound to that component in
 * place of the host context. The componentContext and injected fields make each setup step happen
 * once per instance.
 */
package com.ixretec.ixretec.ui.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import contexts.ContextUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import inject.CastUtils;
import inject.ComponentManagerOwner;
import inject.ComponentPreconditions;

import viewmodel.ViewModelFactories;

public abstract class AbstractAlarmParticipantsBottomSheet extends BottomSheetDialogFragment implements ComponentManagerOwner {
  // Fragment Component Manager Wrapper below
  private ContextWrapper componentContext;

  /**
   * Set when the wrapper is made; when true, getContext still returns the wrapper after the
   * sheet's own context becomes null.
   */
  private boolean disableGetContextFix;

  // Fragment Component Manager Impl
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking keeps creation to one manager across threads while letting later
    // calls read the volatile field without locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked first, so a nested or repeated onAttach call skips a second injection.
      injected = true;
      ((AlarmParticipantsBottomSheetEntryPoint) generatedComponent()).injectAlarmParticipantsBottomSheet((AlarmParticipantsBottomSheetDialog) CastUtils.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only while there is no context and disableGetContextFix is false; otherwise
    // the wrapper is built if missing.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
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
    // With a wrapper already in place, the activity it leads to must equal the one passed now, so
    // attaching to a different activity fails.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
