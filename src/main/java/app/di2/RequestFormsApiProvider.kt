package app.di2

import com.ixretec.ixretec.api.services.RequestFormsApi
import retrofit2.Retrofit

/**  Provides implementation of [RequestFormsApi]
 */
internal object RequestFormsApiProvider {
    /**
     * Retrofit builds this from the interface annotations, using the given instance's base URL and
     * converters.
     */
    fun provideRequestFormsApi(retrofit: Retrofit): RequestFormsApi = retrofit.create(RequestFormsApi::class.java)
}
