/*
 * Adds the TurnoverApi binding to the singleton component, created from the shared Retrofit so it
 * uses the same base URL, converter and client.
 */
package app.di2

import com.ixretec.ixretec.api.services.TurnoverApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TurnoverModule {

    @Provides
    @Singleton
    fun provideTurnoverApi(retrofit: Retrofit): TurnoverApi =
        retrofit.create(TurnoverApi::class.java)
}
