package app.repository

import javax.inject.Inject
import androidx.datastore.core.DataStore
import com.ixretec.ixretec.api.model.AuthChallenge
import com.ixretec.ixretec.api.model.AuthFactor
import com.ixretec.ixretec.api.model.AuthFactorEnrollment
import com.ixretec.ixretec.api.model.CreateChallenge
import com.ixretec.ixretec.api.model.CreateFactor
import com.ixretec.ixretec.api.model.FactorType
import com.ixretec.ixretec.api.model.VerifyAuthFactor
import com.ixretec.ixretec.api.services.MultiFactorApi
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.networkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import preferences.AlarmPreferences

/**
 * Gestisce i fattori di autenticazione tramite [MultiFactorApi]
 * e la freschezza dell'ultima verifica MFA memorizzata in [DataStore].
 */
class MultiFactorRepository @Inject constructor(
    private val mfaApi: MultiFactorApi,
    private val brandId: String,
    private val dataStore: DataStore<AlarmPreferences>
) {

    /** Recupera la lista dei fattori configurati. */
    suspend fun getFactors():Flow<Resource<List<AuthFactor>>> = networkResource {
        mfaApi.getFactors()
    }

    suspend fun verifyAuthFactor(factorId: String, code: String):Flow<Resource<AuthFactor>> = networkResource{
        mfaApi.verifyFactor(factorId, VerifyAuthFactor(code))
    }

    suspend fun createTOTPFactor(): Flow<Resource<AuthFactorEnrollment>> = networkResource {
        // The new TOTP factor is always tied to the brandId passed to the constructor.
        mfaApi.createFactor(  CreateFactor(        factorType = FactorType.TOTP,        brandId = brandId    ))
    }

    suspend fun createChallenge(factor:AuthFactor, code: String): Flow<Resource<AuthChallenge>> = networkResource {
        mfaApi.createChallenge(factor.id, CreateChallenge(code))
    }

    /** Flow del timestamp dell'ultima verifica MFA riuscita. */
    val lastVerificationTime: Flow<Long> get() = dataStore.data.map { it.lastVerificationTime }

    /**
     * Flow che indica se la verifica MFA è ancora "fresca", cioè avvenuta
     * nelle ultime [FRESHNESS_WINDOW_MS] (12 ore).
     */
    val isVerificationFresh: Flow<Boolean> get() = lastVerificationTime.map {
        // The verification counts as fresh only while less than 12 hours have passed since it was
        // stored. After a clear, the stored 0 makes the gap huge, so the result is false. A
        // timestamp later than the current clock gives a negative gap, which counts as fresh.
        System.currentTimeMillis() - it < FRESHNESS_WINDOW_MS
    }

    /** Registra ora la verifica MFA riuscita (rinnova la finestra di freschezza). */
    suspend fun updateLastVerificationTime() {
        // updateData does an atomic read-modify-write, so only this field changes and the rest of
        // the preferences are kept.
        dataStore.updateData { it.copy(lastVerificationTime = System.currentTimeMillis()) }
    }

    /** Invalida la verifica MFA azzerando il timestamp. */
    suspend fun clearLastVerificationTime() {
        // Zero is chosen so that isVerificationFresh turns false right away.
        dataStore.updateData { it.copy(lastVerificationTime = 0L) }
    }

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms.
     */
    companion object {
        /** Finestra di tempo durante la quale la verifica MFA è considerata ancora valida. */
        private const val FRESHNESS_WINDOW_MS = 12 * 60 * 60 * 1000L // 12 hours
    }
}
