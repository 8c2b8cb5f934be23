package com.ixretec.ixretec

import coil.Coil
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app starts as the manifest declares it: the Hilt App, with Firebase initialised from the
 * app's values (App.onCreate has already set up Analytics, Crashlytics and Remote Config on it) and
 * the graph's singletons injected before anything asks for them.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithFirebaseAndTheInjectedGraph() {
        val app = RuntimeEnvironment.getApplication() as App

        // the default FirebaseApp carries the app's Firebase values
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().options.applicationId)

        // Coil's shared loader is the one the graph handed App (App is Coil's ImageLoaderFactory);
        // Coil keeps it statically, so the loader of an earlier test's App is dropped first
        Coil.reset()
        assertSame(app.imageLoader, Coil.imageLoader(app))
        assertNotNull(app.chatClient)
    }
}
