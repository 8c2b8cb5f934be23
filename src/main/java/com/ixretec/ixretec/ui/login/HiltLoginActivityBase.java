/*
 * Gives the login activity Hilt field injection. The constructor registers a context-available
 * listener. When that listener fires, inject lazily builds the ActivityComponentManager, casts its
 * generated component to NewLoginActivityInjector and injects this activity as a NewLoginActivity.
 * The ViewModel factory is wrapped so that ViewModels come from the same component.
 */
package com.ixretec.ixretec.ui.login;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentManagerOwner;
import component.EntryPointAccessor;

import contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import viewmodel.HiltViewModelFactory;

public abstract class HiltLoginActivityBase extends AppCompatActivity implements ComponentManagerOwner {
  HiltLoginActivityBase() {
    // Registering here, in the constructor, puts the listener in place before the activity is
    // created.
    addContextListener();
  }
  // Injects as soon as the activity has a context.
  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
  private final Object componentLock = new Object();
  /**
   * The volatile field and componentLock make the manager get created once in getComponentManager
   * and be visible to every thread.
   */
  private volatile ActivityComponentManager componentManager;
  private boolean injected = false;
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the activity's default factory, with this activity as owner, to
    // HiltViewModelFactory.createForActivity.
    return HiltViewModelFactory.createForActivity(this, super.getDefaultViewModelProviderFactory());
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  public final ActivityComponentManager getComponentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag stops a second injection if the listener fires again. The casts throw unless the
   * component implements NewLoginActivityInjector and this instance is a NewLoginActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      NewLoginActivityInjector componentInjector =
          ((NewLoginActivityInjector)
              generatedComponent());
      NewLoginActivity injectedActivity =
          (NewLoginActivity)
              EntryPointAccessor.getEntryPoint(
                  this);
      componentInjector.injectNewLoginActivity(injectedActivity);
    }
  }
}
