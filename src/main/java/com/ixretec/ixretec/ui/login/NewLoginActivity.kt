/*
 * Hosts the login navigation graph in a nav host fragment and passes activity-level events on to
 * that host's first child fragment. finish lets a LoginFragment deliver its authenticator result
 * before the activity closes, and onActivityResult is forwarded to the same fragment. Up
 * navigation is handled by the nav controller.
 */
package com.ixretec.ixretec.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.chainelsbv.ixretec.geldersepoort.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * A login screen that offers login via email/password.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewLoginActivity : Hilt_NewLoginActivity() {
    /**
     * Lets the current login fragment report its authenticator result before finishing.
     */
    override fun finish() {
        val navHostFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        // Assumes the nav host exists and has at least one child fragment; otherwise this throws.
        val f = navHostFragment!!.childFragmentManager.fragments[0]

        if (f is LoginFragment)
            f.setAccountAuthenticatorResult()

        super.finish()
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val navHostFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        val f :Fragment = navHostFragment!!.childFragmentManager.fragments[0]
        // Every result is passed on to the first child fragment, whatever its type.
        f.onActivityResult(requestCode, resultCode, data)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.Ixretec_Theme_TransparantStatus_SignUp)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }

    @Override
    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.my_nav_host_fragment).navigateUp()
    }


    companion object NewLoginCompanion {
        private val TAG: String = NewLoginActivity::class.java.simpleName
    }
}
