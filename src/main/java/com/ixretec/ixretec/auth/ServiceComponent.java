package com.ixretec.ixretec.auth;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;

/**
 * Injects {@link IxretecAuthenticatorService}: {@link HiltAuthenticatorService} casts the Hilt
 * service component to this entry point.
 */
@EntryPoint
@InstallIn(dagger.hilt.android.components.ServiceComponent.class)
public interface ServiceComponent {
    void injectService(IxretecAuthenticatorService service);
}
