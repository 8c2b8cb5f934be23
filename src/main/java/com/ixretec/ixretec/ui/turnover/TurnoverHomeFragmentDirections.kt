/*
 * Builds the NavDirections for each navigation action that leaves the turnover home screen. Each
 * companion factory either returns a plain action with no arguments or wraps its parameters in a
 * private data class. That class's arguments getter writes the parameters into a fresh Bundle
 * under fixed keys. The receiving screens read those keys back, as
 * ContactManagementBottomSheetDialogArgs.fromBundle does for the contact dialog, so the names and
 * value types must match on both ends. Because these are data classes, two directions with equal
 * arguments compare equal.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.TurnoverScheme
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverIdentifier
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

/**
 * The constructor is private, so callers use only the companion factories.
 */
public class TurnoverHomeFragmentDirections private constructor() {
  public companion object {
    /**
     * Actions without arguments use ActionOnlyNavDirections, whose arguments Bundle is empty.
     */
    public fun toTurnoverUpNextFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_turnoverHomeFragment_to_turnoverUpNextFragment)

    public fun toTurnoverHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_turnoverHomeFragment_to_turnoverHistoryFragment)

    public fun toTurnoverReportBottomSheetDialog(reportId: String, origin: String): NavDirections =
        ActionTurnoverHomeFragmentToTurnoverReportBottomSheetDialog(reportId, origin)

    public fun toViewAuthorizedUsers(origin: String): NavDirections =
        ActionViewAuthorizedUsers(origin)

    public fun toReportTurnoverFragment(
      reportId: String?,
      openReportId: TurnoverIdentifier?,
      origin: String?
    ): NavDirections = ActionTurnoverHomeFragmentToReportTurnoverFragment(reportId, openReportId,
        origin)

    public fun toContactManagementBottomSheetDialog(
      contact: Contact?,
      period: TurnoverPeriod,
      scheme: TurnoverScheme,
      origin: String?
    ): NavDirections = ActionTurnoverHomeFragmentToContactManagementBottomSheetDialog(contact, period,
        scheme, origin)
  }

  private data class ActionTurnoverHomeFragmentToTurnoverReportBottomSheetDialog(
    public val reportId: String,
    public val origin: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_turnoverHomeFragment_to_turnoverReportBottomSheetDialog

    /**
     * A new Bundle is built on each read, so every caller gets its own copy of the values.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reportId", this.reportId)
        result.putString("origin", this.origin)
        return result
      }
  }

  private data class ActionViewAuthorizedUsers(
    public val origin: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_viewAuthorizedUsers

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("origin", this.origin)
        return result
      }
  }

  private data class ActionTurnoverHomeFragmentToReportTurnoverFragment(
    public val reportId: String?,
    public val openReportId: TurnoverIdentifier?,
    public val origin: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_turnoverHomeFragment_to_reportTurnoverFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reportId", this.reportId)
        // The storage method for openReportId is chosen by checking the declared class, trying
        // Parcelable first. The check is on the class, not the value, so a null openReportId is
        // still written under its key. A type implementing neither interface makes every read of
        // arguments throw.
        if (Parcelable::class.java.isAssignableFrom(TurnoverIdentifier::class.java)) {
          result.putParcelable("openReportId", this.openReportId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TurnoverIdentifier::class.java)) {
          result.putSerializable("openReportId", this.openReportId as Serializable?)
        } else {
          throw UnsupportedOperationException(TurnoverIdentifier::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("origin", this.origin)
        return result
      }
  }

  private data class
      ActionTurnoverHomeFragmentToContactManagementBottomSheetDialog(
    public val contact: Contact?,
    public val period: TurnoverPeriod,
    public val scheme: TurnoverScheme,
    public val origin: String?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_turnoverHomeFragment_to_contactManagementBottomSheetDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Contact is cast with Parcelable?, so a null contact is stored as an explicit null entry.
        // fromBundle accepts this because the key is present.
        if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
          result.putParcelable("contact", this.contact as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Contact::class.java)) {
          result.putSerializable("contact", this.contact as Serializable?)
        } else {
          throw UnsupportedOperationException(Contact::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Period and scheme are cast without ?, matching their non-null parameters. fromBundle
        // rejects null for these keys.
        if (Parcelable::class.java.isAssignableFrom(TurnoverPeriod::class.java)) {
          result.putParcelable("period", this.period as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TurnoverPeriod::class.java)) {
          result.putSerializable("period", this.period as Serializable)
        } else {
          throw UnsupportedOperationException(TurnoverPeriod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(TurnoverScheme::class.java)) {
          result.putParcelable("scheme", this.scheme as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TurnoverScheme::class.java)) {
          result.putSerializable("scheme", this.scheme as Serializable)
        } else {
          throw UnsupportedOperationException(TurnoverScheme::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Origin is written even when null. fromBundle falls back to "undefined" only when the key
        // is missing, so a null origin here arrives as null.
        result.putString("origin", this.origin)
        return result
      }
  }
}
