/*
 * Injects a ResetPasswordActivity once its context is available: the constructor registers a
 * listener whose callback calls inject(), which gets the injector from j() on a lazily built
 * ActivityComponentManager and runs it at most once per instance.
 */
package com.ixretec.ixretec.ui.intent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltResetPasswordActivityBase extends AppCompatActivity implements wj.c_2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltResetPasswordActivityBase() {
    super();
    // Registered in the constructor, ahead of creation, so inject() runs as soon as the activity's
    // context arrives.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object j() {
    return componentManager().j();
  }

  protected void inject() {
    // Flipped before injecting, so any further context callback does nothing.
    if (!injected) {
      injected = true;
      ((ResetPasswordActivityGeneratedInjector) j()).injectResetPasswordActivity((
          ResetPasswordActivity) wj.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Calls tj.a_2.a, not the b variant the fragment bases use, with this activity and the
    // framework's default factory.
    return tj.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
