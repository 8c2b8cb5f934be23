/*
 * Fetches a brand's communities straight from the network, with no local cache, and exposes the
 * result to observers as LiveData wrapped in a Resource.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.network.NetworkOnlyResource
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.services.BrandApi
import com.ixretec.ixretec.mvp.Resource
import retrofit2.Call
import javax.inject.Inject

class BrandRepository @Inject constructor(
    private val brandApi: BrandApi
) {

    fun getBrandCommunities(brand: String, reload: Boolean): LiveData<Resource<List<CommunityEntity>>> {
        return object : NetworkOnlyResource<List<CommunityEntity>>() {
            override fun createCall(): Call<List<CommunityEntity>> {
                // Asks the server to embed contact, covers and meta data in each community.
                return brandApi.getCommunitiesOfBrand(brand, "contact,covers,community_meta_data")
            }
        }.asLiveData()

    }
}
