/*
 * Handles a password-reset link: it takes the token and account id from the link, checks the new
 * password in two fields, and submits both through IntentViewModel. onCreate inflates the layout,
 * sets up the Saripaar validator and processes the launching intent, and onNewIntent processes any
 * later link, so the aid and token fields hold the values of the last link that was accepted. The
 * reset button only starts validation, and only onValidationSucceeded submits, using those stored
 * fields. A successful reset shows a dialog that cannot be cancelled, and dismissing it goes
 * through onBackPressed to the authenticator screen.
 */
package com.ixretec.ixretec.ui.intent

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.binding.PasswordResetBinding
import com.ixretec.ixretec.auth.AccountCleanup
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.login.AuthenticatorBaseActivity
import com.ixretec.ixretec.util.validation.TextInputLayoutAdapter
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.Event
import com.google.firebase.analytics.FirebaseAnalytics.Param
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword
import com.mobsandgeeks.saripaar.annotation.Password
import auth.AuthManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class ResetPasswordActivity : Hilt_ResetPasswordActivity(), Validator.ValidationListener {

  @Inject
  lateinit var authManager: AuthManager

  @Inject
  lateinit var analytics: FirebaseAnalytics

  private lateinit var validator: Validator

  private lateinit var binding: PasswordResetBinding

  /**
   * Saripaar reads these annotated fields when validate runs, so they must be assigned from the
   * binding before the button can start validation; min = 8 rejects, for example, a
   * seven-character password.
   */
  @Password(messageResId = R.string.error_password_invalid, min = 8)
  lateinit var inputPassword: TextInputLayout

  /**
   * Passes only when its text equals the field annotated with Password.
   */
  @ConfirmPassword(messageResId = R.string.error_password_unequal)
  lateinit var inputConfirmPassword: TextInputLayout

  /**
   * Both stay null until a link whose path contains "/password" is handled, and a link without the
   * query parameter also leaves null here.
   */
  private var aid: String? = null
  private var token: String? = null

  private val viewModel by viewModels<IntentViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = PasswordResetBinding.inflate(layoutInflater)
    setContentView(binding.root)

    validator = Validator(this)
    validator.setValidationListener(this)
    // Lets Saripaar read text from TextInputLayout views, which it cannot otherwise validate.
    validator.registerAdapter(TextInputLayout::class.java, TextInputLayoutAdapter())
    // Removes an earlier error message from each field that now passes.
    validator.setViewValidatedAction { view -> clearError(view) }
    // BURST checks every rule and reports all failures together instead of stopping at the first.
    validator.setValidationMode(Validator.Mode.BURST)

    analytics.logEvent(Event.SCREEN_VIEW, bundleOf(Param.SCREEN_NAME to "password_reset"))

    handleIntent(intent)

    inputPassword = binding.inputPassword
    inputConfirmPassword = binding.inputConfirmPassword
    binding.resetButton.setOnClickListener { view -> validateForm(this, view) }
  }

  private fun clearError(view: View) {
    when(view) {
      is TextInputLayout -> view.error = null
    }
  }

  private fun validateForm(activity: ResetPasswordActivity, view: View) {
    validator.validate()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // A new link given to the running instance replaces the stored aid and token.
    handleIntent(intent!!)
  }

  private fun handleIntent(intent: Intent) {
    // Close when a different account is registered; clean up when there is none
    val account = authManager.getAccount(accountType = getString(R.string.account_type))
    // An account named anything other than app_name closes the screen; with no account at all,
    // leftover account data is removed and the screen stays.
    if(account != null && account.name != getString(R.string.app_name)) {
      finish()
    } else if (account == null) {
      AccountCleanup.removeStaleAccount(authManager, this)
    }

    // For example, a view link to .../password?tok=abc&AID=7 stores token "abc" and aid "7"; any
    // other action or path closes the screen.
    if(Intent.ACTION_VIEW == intent.action) {
      val uri: Uri = Uri.parse(intent.data!!.toString())
      if (uri.path!!.contains("/password")) {
        val token: String? = uri.getQueryParameter("tok")
        val aid = uri.getQueryParameter("AID")
        storeResetParams(aid, token)
      } else {
        finish()
      }
    } else {
      finish()
    }
  }

  private fun storeResetParams(aid: String?, token: String?) {
    this.token = token
    this.aid = aid
  }

  /**
   * Each failing field shows its collated message, on the layout or directly on the edit text.
   */
  override fun onValidationFailed(errors: MutableList<ValidationError>) {
    var focusView: View? = null
    for (error in errors) {
      val view = error.view
      if(focusView == null) {
        focusView = view
      }
      val message = error.getCollatedErrorMessage(this)
      when(view) {
        is TextInputLayout -> view.error = message
        is TextInputEditText -> view.error = message
      }
    }
  }

  /**
   * Up navigation always rebuilds a fresh task.
   */
  override fun shouldUpRecreateTask(targetIntent: Intent?): Boolean {
    return true
  }

  /**
   * Back does not return to the previous screen; it opens the authenticator with the configured
   * action, account type and token type, then closes this one.
   */
  override fun onBackPressed() {
    startActivity(AuthenticatorBaseActivity.createIntent(
      getString(R.string.authentication_ACTION),
      getString(R.string.account_type),
      getString(R.string.authentication_TOKEN)
    ))
    finish()
  }

  override fun onValidationSucceeded() {
    // Local copies allow the null check to smart-cast them to String.
    val aid = aid
    val token = token
    if (aid == null || token == null) {
      Snackbar.make(inputPassword, R.string.token_invalid, Snackbar.LENGTH_SHORT).show()
      return
    }
    // The observer is tied to this activity's lifecycle, so results that arrive after it is
    // destroyed are not delivered.
    viewModel.resetPassword(aid, token, inputPassword.editText!!.text.toString()).observe(this,
      object: ResourceObserver<Resource<Void>>() {
        override fun onError(resource: Resource<Void>) {
          Snackbar.make(inputPassword, resource.error!!.errorBody!!.message, Snackbar.LENGTH_SHORT).show()
        }

        // No loading indicator is shown.
        override fun onLoading(resource: Resource<Void>) {
        }

        override fun onSuccess(resource: Resource<Void>) {
          analytics.logEvent("password_forget_success", null)
          MaterialAlertDialogBuilder(this@ResetPasswordActivity)
            .setTitle("Password changed")
            .setMessage("Your password is successfully changed. You can now login with your new password")
            .setCancelable(false)
            .setOnDismissListener {
              // Dismissing the dialog leads to the authenticator screen by the same route as the
              // Back button.
              onBackPressed()
            }
            // The button dismisses the dialog; the dismiss listener navigates back
            .setPositiveButton(R.string.ok, null)
            .show()
        }
    })
  }
}
