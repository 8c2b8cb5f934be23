/*
 * Builds the NavDirections for leaving the turnover up-next screen. The report action packs its
 * arguments into a Bundle the same way as the home screen's version, but under its own action id.
 * The contact dialog action is delegated to TurnoverDirections.toContactManagement, so its action
 * id and Bundle come from there.
 */
package com.ixretec.ixretec.ui.turnover

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.TurnoverDirections
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.TurnoverScheme
import com.ixretec.ixretec.ui.turnover.reporting.TurnoverIdentifier
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

public class TurnoverUpNextFragmentDirections private constructor() {
  public companion object {
    public fun toReportTurnoverFragment(
      reportId: String?,
      openReportId: TurnoverIdentifier?,
      origin: String?
    ): NavDirections = ActionTurnoverUpNextFragmentToReportTurnoverFragment(reportId, openReportId,
        origin)

    /**
     * Unlike the home screen's factory, this one returns whatever
     * TurnoverDirections.toContactManagement builds. As a result, this file defines no argument
     * class of its own for the contact dialog.
     */
    public fun toContactManagementBottomSheetDialog(
      contact: Contact?,
      period: TurnoverPeriod,
      scheme: TurnoverScheme,
      origin: String?
    ): NavDirections = TurnoverDirections.toContactManagement(contact, period,
        scheme, origin)
  }

  private data class ActionTurnoverUpNextFragmentToReportTurnoverFragment(
    public val reportId: String?,
    public val openReportId: TurnoverIdentifier?,
    public val origin: String?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_turnoverUpNextFragment_to_reportTurnoverFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reportId", this.reportId)
        // This uses the same class-based choice as the home screen: Parcelable is tried before
        // Serializable, and a null openReportId is still written under its key.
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
}
