/*
 * Builds the navigation request from the turnover history screen to the contact management bottom
 * sheet. Callers use the companion factory, which is the only way to get an instance of the
 * private action class. The action's actionId selects the navigation action. Its arguments getter
 * builds a new Bundle on every read and stores contact, period, scheme and origin under those same
 * key names, so the destination must read them with matching keys.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.TurnoverScheme
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The private constructor blocks instances of the outer class, which serves only as a holder for
 * the companion factory.
 */
class TurnoverHistoryFragmentDirections private constructor() {
    /**
     * Being a data class, two actions with equal contact, period, scheme and origin compare equal.
     */
    private data class ActionTurnoverHistoryFragmentToContactManagementBottomSheetDialog(
        val contact: Contact?,
        val period: TurnoverPeriod,
        val scheme: TurnoverScheme,
        val origin: String?) : NavDirections {
        override val actionId: Int get() = R.id.action_turnoverHistoryFragment_to_contactManagementBottomSheetDialog

        /**
         * Silences the unchecked-cast warnings that the Parcelable and Serializable casts below
         * would otherwise raise.
         */
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Each argument type is checked by reflection when the bundle is built, Parcelable
            // before Serializable. A type that is neither throws UnsupportedOperationException at
            // navigation time, not at compile time. Contact is nullable, so the nullable cast lets
            // a null contact be stored.
            if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
                result.putParcelable("contact", this.contact as Parcelable?)
            } else if (java.io.Serializable::class.java.isAssignableFrom(Contact::class.java)) {
                result.putSerializable("contact", this.contact as java.io.Serializable?)
            } else {
                throw UnsupportedOperationException(Contact::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Period and scheme are non-null, so they are cast without a nullable type, unlike
            // contact.
            if (Parcelable::class.java.isAssignableFrom(TurnoverPeriod::class.java)) {
                result.putParcelable("period", this.period as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(TurnoverPeriod::class.java)) {
                result.putSerializable("period", this.period as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(TurnoverPeriod::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(TurnoverScheme::class.java)) {
                result.putParcelable("scheme", this.scheme as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(TurnoverScheme::class.java)) {
                result.putSerializable("scheme", this.scheme as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(TurnoverScheme::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null origin is still put under the "origin" key as a null string.
            result.putString("origin", this.origin)
            return result
        }
    }

    companion object {
        fun actionToContactManagementBottomSheet(
            contact: Contact?,
            period: TurnoverPeriod,
            scheme: TurnoverScheme,
            origin: String?
        ): NavDirections = ActionTurnoverHistoryFragmentToContactManagementBottomSheetDialog(contact, period, scheme, origin)
    }
}
