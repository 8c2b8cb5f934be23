/*
 * Builds the NavDirections that navigate from the service list to the custom service screen. It
 * packs serviceId, communityId and origin as Bundle strings under those exact keys. Only the
 * companion factory is reachable, so callers get the plain NavDirections interface.
 */
package com.ixretec.ixretec.ui.services

import android.os.Bundle
import androidx.navigation.NavDirections
import com.chainelsbv.ixretec.geldersepoort.R

class ServiceListFragmentDirections private constructor() {
  private data class ActionServicesListFragmentToCustomServiceFragment(
    val serviceId: String,
    val communityId: String,
    val origin: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_servicesListFragment_to_customServiceFragment

    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putString("serviceId", this.serviceId)
      result.putString("communityId", this.communityId)
      // A null origin is stored as a null string under "origin".
      result.putString("origin", this.origin)
      return result
    }
  }

  companion object {
    fun actionToCustomService(
      serviceId: String,
      communityId: String,
      origin: String?
    ): NavDirections = ActionServicesListFragmentToCustomServiceFragment(serviceId, communityId, origin)
  }
}
