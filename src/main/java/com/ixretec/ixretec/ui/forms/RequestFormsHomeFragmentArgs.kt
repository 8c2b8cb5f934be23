/*
 * Holds the optional serviceId and communityId for the forms home fragment, and rebuilds them from
 * a navigation Bundle.
 */
package com.ixretec.ixretec.ui.forms

import android.os.Bundle
import androidx.navigation.NavArgs

data class RequestFormsHomeFragmentArgs(
	val serviceId: String? = null,
	val communityId: String? = null
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): RequestFormsHomeFragmentArgs {
			// The class loader is set on the bundle before any values are read from it.
			bundle.classLoader = RequestFormsHomeFragmentArgs::class.java.classLoader
			val __serviceId : String?
			if (bundle.containsKey("serviceId")) {
				__serviceId = bundle.getString("serviceId")
			} else {
				__serviceId = null
			}
			val __communityId : String?
			if (bundle.containsKey("communityId")) {
				__communityId = bundle.getString("communityId")
			} else {
				__communityId = null
			}
			return RequestFormsHomeFragmentArgs(
					__serviceId,
					__communityId
			)
		}
	}
}
