/*
 * Base class that gives the authenticator service a Hilt service component and field injection.
 * onCreate calls inject, which gets the component through getComponentManager and has it fill the
 * fields of the IxretecAuthenticatorService subclass before AuthenticatorService's own onCreate
 * runs.
 */
package com.ixretec.ixretec.auth;

import authenticator.AuthenticatorService;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

// Lazily creates the component manager and injects the service once before onCreate.
abstract class HiltAuthenticatorService extends AuthenticatorService implements
        GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully published
     * manager written under the lock by another thread.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        this.inject();
        super.onCreate();
    }

    public final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    /**
     * Assumes this instance is a IxretecAuthenticatorService. Any other runtime class fails at
     * the cast.
     */
    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so later calls skip injection even if this one throws.
            this.injected = true;
            ((ServiceComponent)this.generatedComponent()).injectService((IxretecAuthenticatorService) UnsafeCasts.unsafeCast(this));
        }

    }
}
