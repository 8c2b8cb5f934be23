package app.di2

import com.ixretec.ixretec.api.services.StorebanApi
import retrofit2.Retrofit

/**  Provides implementation of [StorebanApi]
 */
internal object StorebanApiProvider {
    /**
     * Retrofit builds this from the interface annotations, using the given instance's base URL and
     * converters.
     */
    fun provideStorebanApi(retrofit: Retrofit): StorebanApi = retrofit.create(StorebanApi::class.java)
}
