/*
 * Turns a navigation Bundle into this screen's arguments: formId is required and non-null, so a
 * missing key or a null value throws IllegalArgumentException, while submissionId is optional and
 * becomes null when its key is absent.
 */
package com.ixretec.ixretec.ui.forms.create

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreateSubmissionFragmentArgs(
    val formId: String,
    val submissionId: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateSubmissionFragmentArgs {
            var _continue: String? = null
            // Set before any read so the Bundle unpacks its values with this class's class loader.
            bundle.classLoader = CreateSubmissionFragmentArgs::class.java.classLoader
            if (bundle.containsKey("formId").not()) {
                throw IllegalArgumentException("Required argument \"formId\" is missing and does not have an android:defaultValue")
            } else {
                _continue = bundle.getString("formId")
                if (_continue == null) {
                    throw IllegalArgumentException("Argument \"formId\" is marked as non-null but was passed a null value.")
                } else {
                    return CreateSubmissionFragmentArgs(
                        formId = _continue,
                        submissionId = if (bundle.containsKey("submissionId")) bundle.getString("submissionId") else null,
                    )
                }
            }
        }
    }

}
