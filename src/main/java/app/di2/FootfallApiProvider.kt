/*
 * Builds FootfallApi from the app's unqualified Retrofit. The provider has no scope, so every
 * injection calls retrofit.create again.
 */
package app.di2

import com.ixretec.ixretec.api.services.FootfallApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**  Provides implementation of [FootfallApi]
 */
@Module
@InstallIn(SingletonComponent::class)
internal object FootfallApiProvider {
    @Provides
    fun provideFootfallApi(retrofit: Retrofit): FootfallApi = retrofit.create(FootfallApi::class.java)
}
