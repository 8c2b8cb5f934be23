/*
 * Builds navigation requests for two global turnover actions. The contact-management request
 * carries three model objects plus an origin. Each model value is stored as Parcelable or
 * Serializable, depending on which interface its declared class implements. The report request
 * carries only two plain strings. Both request types are private data classes reached only through
 * the companion factories.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.TurnoverPeriod
import com.ixretec.ixretec.api.model.TurnoverScheme
import com.chainelsbv.ixretec.geldersepoort.R
import java.io.Serializable

class TurnoverDirections private constructor() {
  companion object {
    /**
     * contact and origin may be null, but period and scheme are required, so a caller without a
     * period or scheme cannot build this request.
     */
    public fun toContactManagement(
        contact: Contact?,
        period: TurnoverPeriod,
        scheme: TurnoverScheme,
        origin: String?
    ): NavDirections = ContactManagementAction(contact, period, scheme, origin)

    /**
     * Here origin is a non-null String, unlike in toContactManagement.
     */
    public fun toViewTurnoverReport(reportId: String, origin: String): NavDirections =
        ViewTurnoverReportAction(reportId, origin)
  }

  private data class ContactManagementAction(
    private val contact: Contact?,
    private val period: TurnoverPeriod,
    private val scheme: TurnoverScheme,
    private val origin: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_contactManagement

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses Contact's declared class, so it decides the same way whether contact is
        // null or not. With a null contact, the cast to Parcelable? succeeds and the key is stored
        // with a null value.
        if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
          result.putParcelable("contact", this.contact as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Contact::class.java)) {
          result.putSerializable("contact", this.contact as Serializable?)
        } else {
          throw UnsupportedOperationException(Contact::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike contact, period is non-null, so the value stored under this key is never null.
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
        // origin is written last with putString, which also accepts null.
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionGlobalContactManagement(contact=" + contact + ", period=" + period +
            ", scheme=" + scheme + ", origin=" + origin + ")"
  }

  private data class ViewTurnoverReportAction(
    private val reportId: String,
    private val origin: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_viewTurnoverReport

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reportId", this.reportId)
        result.putString("origin", this.origin)
        return result
      }

    override fun toString(): String =
        "ActionGlobalViewTurnoverReport(reportId=" + reportId + ", origin=" + origin + ")"
  }
}
