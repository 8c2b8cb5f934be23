/*
 * Builds StorebanApi from the app's unqualified Retrofit. The provider is unscoped, so every
 * injection calls retrofit.create again.
 */
package app.di2

import com.ixretec.ixretec.api.services.StorebanApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**  Provides implementation of [StorebanApi]
 */
@Module
@InstallIn(SingletonComponent::class)
internal object StorebanApiProvider {
    @Provides
    fun provideStorebanApi(retrofit: Retrofit): StorebanApi = retrofit.create(StorebanApi::class.java)
}
