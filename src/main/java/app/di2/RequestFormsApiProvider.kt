/*
 * Builds RequestFormsApi from the app's unqualified Retrofit. The provider is unscoped, so every
 * injection calls retrofit.create again.
 */
package app.di2

import com.ixretec.ixretec.api.services.RequestFormsApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**  Provides implementation of [RequestFormsApi]
 */
@Module
@InstallIn(SingletonComponent::class)
internal object RequestFormsApiProvider {
    @Provides
    fun provideRequestFormsApi(retrofit: Retrofit): RequestFormsApi = retrofit.create(RequestFormsApi::class.java)
}
