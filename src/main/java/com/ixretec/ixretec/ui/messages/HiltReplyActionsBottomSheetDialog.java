/*
 * Gives ReplyActionsBottomSheetDialog member injection on top of BottomSheetDialogFragment, using
 * a FragmentComponentManager owned by the dialog fragment. Attaching wraps the host context once,
 * then inject casts the component to ReplyActionsBottomSheetDialogInjector and fills the subclass.
 * getContext and onGetLayoutInflater return contexts wrapped around this fragment, so views in the
 * sheet see the wrapper.
 */
package com.ixretec.ixretec.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltReplyActionsBottomSheetDialog extends BottomSheetDialogFragment implements
    GeneratedComponentManager {

  private ContextWrapper contextWrapper;

  private boolean disableContextCheck;

  /**
   * Set a single time by componentManager; volatile so an unsynchronized read returns either null
   * or a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // With an activity host, super.onAttach(Context) in androidx already runs the Activity
    // overload, so these two calls usually do nothing more.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The condition sent to Preconditions.c holds for a first attach, or when the stored wrapper
    // still finds this same activity.
    Preconditions.c(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    inject();
  }

  private void initializeContext() {
    // Idempotent: every caller after the first keeps the wrapper and flag computed from the first
    // superclass context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextCheck = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    Context superContext = super.getContext();
    // Reports null while detached, unless the flag saved at initialization lets the stored wrapper
    // be returned.
    if (superContext == null && !disableContextCheck) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The lock plus a second null check guarantee a single manager even when threads race on the
      // first call.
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

  // Runs the member injection only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is raised before the casts, so if the cast or injection throws, later attaches
      // skip injection entirely.
      injected = true;
      ReplyActionsBottomSheetDialogInjector injector = ((ReplyActionsBottomSheetDialogInjector) generatedComponent());
      ReplyActionsBottomSheetDialog unsafeCasted = ((ReplyActionsBottomSheetDialog) UnsafeCasts.unsafeCast(this));
      injector.injectReplyActionsBottomSheetDialog(unsafeCasted);
    }
  }
}
