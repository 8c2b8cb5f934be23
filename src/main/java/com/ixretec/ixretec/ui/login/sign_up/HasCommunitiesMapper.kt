/*
 * Turns the result of loading a list of communities into a result that tells whether any community
 * is present, keeping the load status.
 */
package com.ixretec.ixretec.ui.login.sign_up

import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.mvp.Resource

internal object HasCommunitiesMapper : (Resource<List<CommunityEntity>>) -> Resource<Boolean> {
    override fun invoke(resource: Resource<List<CommunityEntity>>): Resource<Boolean> =
        when (resource.status) {
            // True only when the data is neither null nor empty, so a successful empty list gives
            // success(false).
            Resource.Status.SUCCESS -> resource.data.isNullOrEmpty().not().let(Resource.Companion::success)
            // An error keeps its cause and reports false, and so does loading.
            Resource.Status.ERROR -> Resource.error(resource.error!!, false)
            Resource.Status.LOADING -> Resource.loading(false)
        }
}
