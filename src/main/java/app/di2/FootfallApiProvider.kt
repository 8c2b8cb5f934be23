package app.di2

import com.ixretec.ixretec.api.services.FootfallApi
import retrofit2.Retrofit

/**  Provides implementation of [FootfallApi]
 */
internal object FootfallApiProvider {
    /**
     * Retrofit builds this from the interface annotations, using the given instance's base URL and
     * converters.
     */
    fun provideFootfallApi(retrofit: Retrofit): FootfallApi = retrofit.create(FootfallApi::class.java)
}
