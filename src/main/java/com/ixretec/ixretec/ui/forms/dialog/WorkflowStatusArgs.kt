/*
 * Navigation arguments that hold a workflow transition and a submission id. fromBundle rebuilds
 * them from a Bundle, requiring both keys to be present and non-null. A missing key and a null
 * value each raise IllegalArgumentException.
 */
package com.ixretec.ixretec.ui.forms.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixretec.ixretec.api.model.WorkflowTransition
import java.io.Serializable

/**
 * Being a data class, two instances are equal when both the transition and the id are equal.
 */
data class  WorkflowStatusArgs (
    val workflowTransition : WorkflowTransition,
    val submissionId : String
    ) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): WorkflowStatusArgs {
            // Setting this class's class loader lets the bundle unmarshal app-defined Parcelable
            // or Serializable values.
            bundle.classLoader = WorkflowStatusArgs::class.java.classLoader
            val __workflowTransition : WorkflowTransition?
            if (bundle.containsKey("workflowTransition")) {
                // This type check runs at runtime. It fails with UnsupportedOperationException
                // only when the key is present, before any null check.
                if (Parcelable::class.java.isAssignableFrom(WorkflowTransition::class.java) ||
                        Serializable::class.java.isAssignableFrom(WorkflowTransition::class.java)) {
                    __workflowTransition = bundle.get("workflowTransition") as WorkflowTransition?
                } else {
                    throw UnsupportedOperationException(WorkflowTransition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key.
                if (__workflowTransition == null) {
                    throw IllegalArgumentException("Argument \"workflowTransition\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflowTransition\" is missing and does not have an android:defaultValue")
            }
            val __submissionId : String?
            if (bundle.containsKey("submissionId")) {
                // A non-string value under this key comes back as null and is rejected as a null
                // value.
                __submissionId = bundle.getString("submissionId")
                if (__submissionId == null) {
                    throw IllegalArgumentException("Argument \"submissionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"submissionId\" is missing and does not have an android:defaultValue")
            }
            return WorkflowStatusArgs(__workflowTransition, __submissionId)
        }
    }

    /**
     * Gives both fields under the label ConfirmWorkflowStatusDialogArgs, for example
     * ConfirmWorkflowStatusDialogArgs(workflowTransition=..., submissionId=42).
     */
    override fun toString(): String {
        return "ConfirmWorkflowStatusDialogArgs(workflowTransition=" +
                "$workflowTransition" +
                ", submissionId=" +
                "$submissionId" +
                ")"
    }
}
