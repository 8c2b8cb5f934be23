/*
 * Serves discounts, discount submissions and their replies by combining DiscountsApi calls with
 * the Room database. List screens get Paging 3 flows. Without search text, a list pairs a remote
 * mediator, which fills the database, with a database paging source. A search query pages straight
 * from the API and caches nothing. Single-item writes call the API first and then store the
 * result, so database-backed flows update on their own. Favourite changes write the row before the
 * request and then invalidate every factory held in discountSources.
 */
package com.ixretec.ixretec.repositories

import androidx.lifecycle.LiveData
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ixretec.ixretec.api.model.CreateDiscount
import com.ixretec.ixretec.api.model.CreateReply
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.model.Discount.Sort
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.api.model.FavoriteDiscountRequest
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.services.DiscountsApi
import com.ixretec.ixretec.api.utils.ApiError
import com.ixretec.ixretec.api.utils.ApiResponse
import com.ixretec.ixretec.db.IxretecDatabase
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.repositories.DiscountQuery.DiscountsType
import app.dao.AccountDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import app.repository.DiscountRepliesRepository
import app.repository.DiscountSubmissionsRepository
import app.network.NetworkOnlyResource
import retrofit2.Call
import app.di.AppExecutors
import javax.inject.Inject

/**
 * Opts in to Paging's experimental API, which the Pagers built with a remoteMediator below use.
 * All dependencies come from injection.
 */
@OptIn(androidx.paging.ExperimentalPagingApi::class)
class DiscountsRepository @Inject constructor(
    private val accountDao: AccountDao,
    private val discountsApi: DiscountsApi,
    private val db: IxretecDatabase,
    private val appExecutors: AppExecutors,
) {

    companion object {
        /**
         * Used as both page size and prefetch distance for submissions, and also handed to
         * DiscountSubmissionsRepository.
         */
        private const val PAGE_SIZE = 20
    }

    // The discounts lists' sources: a favourite's writes invalidate them, as Room's source drops a change made during its first load
    private val discountSources = HashMap<DiscountsType, InvalidatingPagingSourceFactory<Int, Discount>>()

    /**
     * Never throws to the caller. A non-successful response returns the error parsed from that
     * response. Any throwable, including one from the database insert, is turned into an error
     * Resource through ApiResponse.
     */
    suspend fun createDiscount(serviceId: String, discount: CreateDiscount): Resource<DiscountSubmission> {
        return try {
            val response = discountsApi.createDiscount(serviceId, discount, "permissions")
            if (!response.isSuccessful) {
                return Resource.error(ApiResponse<DiscountSubmission>(null, response).error!!, null)
            }
            // Only the stored and returned copy carries mySubmission = true; the parsed body
            // object is left as it was.
            val discountSubmission = (response.body()!!.copy(mySubmission = true))

            // The row is written only after a successful response, so a failed create leaves the
            // database unchanged.
            db.discountSubmissionDao().insertSubmission(discountSubmission)
            Resource.success(discountSubmission)
        } catch (e: Throwable) {
            val error = ApiResponse<DiscountSubmission>(e).error!!
            Resource.error(error, null)
        }
    }

    /**
     * NetworkOnlyResource runs the call from createCall and reports through the returned LiveData.
     * The onSuccess override adds the cache update on the disk executor.
     */
    fun deleteReply(discountId: String, replyId: String): LiveData<Resource<Void>> {
        return object : NetworkOnlyResource<Void>() {
            override fun onSuccess(v: Void?) {
                super.onSuccess(v)
                // The cached reply is removed only after the server confirms the delete. A failed
                // call leaves the cache unchanged. (ReplyDaoImpl.updateReplyText deletes the row
                // of this owner and id; its deleteReply lowers a parent reply's count.)
                appExecutors.diskIO().execute {
                    db.replyDao().updateReplyText(discountId, replyId)
                }
            }

            override fun createCall(): Call<Void> {
                return discountsApi.deleteReply(discountId, replyId)
            }
        }.asLiveData()
    }

    /**
     * Each call builds a new mediator and Pager, so collectors of different calls do not share
     * paging state.
     */
    fun getPagedSubmissions(
        serviceId: String,
        entityId: String?,
    ): Flow<PagingData<DiscountSubmission>> {
        val mediator = DiscountSubmissionsRepository(serviceId, discountsApi, entityId, db, PAGE_SIZE)
        return Pager(
            // Configure how data is loaded by passing additional properties to
            // PagingConfig, such as prefetchDistance.
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = PAGE_SIZE,
                enablePlaceholders = false,
            ),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources {
                // The DAO gets only whether an entityId was given, not the id itself.
                db.discountSubmissionDao().pageSubmissions(serviceId, entityId != null)
            },
        ).flow
    }

    /**
     * Reads the database only; nothing here fetches the discount from the network.
     */
    fun getDiscount(discountId: String): Flow<Discount?> = db.discountDao().observeDiscount(discountId)

    /**
     * Initial load is 24, two pages of 12. The branch depends only on whether the search text is
     * null or empty.
     */
    fun getAllDiscounts(query: DiscountQuery): Flow<PagingData<Discount>> {
        val config = PagingConfig(
            // Change to Smaller number for testing
            pageSize = 12,
            enablePlaceholders = false,
            initialLoadSize = 24,
        )
        return when {
            query.query.isNullOrEmpty() -> {
                val mediator = DiscountsNetworkFetcher(query.serviceId, discountsApi, db, DiscountsType.ALL, query.orderBy)
                // The factory is stored under ALL and replaces any earlier one. Only the latest
                // unfiltered pager is reloaded by favourite changes.
                Pager(
                    config = config,
                    remoteMediator = mediator,
                    pagingSourceFactory = mediator.sources { db.discountDao().pageDiscountsByOrder(query.serviceId, sortToColumn(query.orderBy)) }.also { discountSources[DiscountsType.ALL] = it }
                ).flow
            }
            else -> {
                // Search results come straight from the API with no mediator. They are not
                // registered in discountSources, so favourite changes do not invalidate them.
                Pager(
                    config = config,
                    pagingSourceFactory = {
                        DiscountQueryPagerSource(
                            discountsApi,
                            query,
                            DiscountsType.ALL,
                        )
                    }
                ).flow
            }
        }
    }

    /**
     * Turns the sort choice into the column name the DAO orders by; for example, Sort.NEWEST gives
     * "created_at". The when is exhaustive, so a new Sort value will not compile until it gets a
     * branch here.
     */
    private fun sortToColumn(sort: Sort): String {
        return when (sort) {
            Sort.NEWEST -> "created_at"
            Sort.MEMBER -> "member_name"
        }
    }

    /**
     * Same structure as getAllDiscounts, but with no initialLoadSize. Paging's default of three
     * pages (36 items) applies to the first load.
     */
    fun getFavoriteDiscounts(query: DiscountQuery): Flow<PagingData<Discount>> {
        val config = PagingConfig(
            // Change to Smaller number for testing
            pageSize = 12,
            enablePlaceholders = false,
        )
        return when {
            query.query.isNullOrEmpty() -> {
                val mediator = DiscountsNetworkFetcher(query.serviceId, discountsApi, db, DiscountsType.FAVORITE, query.orderBy)
                Pager(
                    config = config,
                    remoteMediator = mediator,
                    pagingSourceFactory = mediator.sources { db.discountDao().pageDiscounts(query.serviceId, sortToColumn(query.orderBy)) }.also { discountSources[DiscountsType.FAVORITE] = it }
                ).flow
            }
            else -> {
                Pager(
                    config = config,
                    pagingSourceFactory = {
                        DiscountQueryPagerSource(
                            discountsApi,
                            query,
                            DiscountsType.FAVORITE,
                        )
                    }
                ).flow
            }
        }
    }

    /**
     * Pages of 10 with prefetchDistance 0, so the next page loads only when the end is reached.
     * PagingConfig accepts a prefetch of 0 only because placeholders are enabled; turning them off
     * makes it throw.
     */
    fun getReplies(discountId: String): Flow<PagingData<Reply>> {
        val pageSize = 10
        val mediator = DiscountRepliesRepository(discountId, discountsApi, db)
        return Pager(
            PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 0,
                enablePlaceholders = true,
                initialLoadSize = pageSize,
            ),
            remoteMediator = mediator,
            pagingSourceFactory = mediator.sources { db.replyDao().pageReplies(discountId, false) }
        ).flow
    }

    /**
     * Cold flow: every collection checks the database first and awaits one network refresh only
     * when the id is absent. The refresh result is discarded, so the database is observed whether
     * or not the fetch worked.
     */
    fun getSubmission(id: String): Flow<DiscountSubmission?> {
        return flow {
            if (db.discountSubmissionDao().findSubmissionId(id) == null) {
                refreshSubmission(id)
            }
            emitAll(db.discountSubmissionDao().observeDiscountSubmissions(id))
        }
    }

    /**
     * On success, the optimistic row is replaced by the server's version, built by
     * Discount.fromDTO with the discount's serviceId.
     */
    suspend fun markFavorite(discount: Discount) {
        val favDiscount = discount.copy(isFavorite = true)
        // Optimistic update: the row shows as favorite before the request returns. A thrown
        // exception or a non-successful response restores the original row.
        db.discountDao().updateDiscount(favDiscount)

        try {
            val response =
                discountsApi.markFavorite(favDiscount.serviceId,
                    FavoriteDiscountRequest(discount.id))
            if (response.isSuccessful) {
                db.discountDao().updateDiscount(
                    Discount.fromDTO(
                        favDiscount.serviceId,
                        response.body()!!
                    )
                )
            } else {
                db.discountDao().updateDiscount(discount)
            }
        } catch (e: Exception) {
            db.discountDao().updateDiscount(discount)
        }
        // Runs after success, failure and exception alike, so every registered list reloads
        // whatever the final row is.
        discountSources.values.forEach { it.invalidate() }
    }

    /**
     * A missing parsed error, from either a bad response or a throwable, falls back to
     * NETWORK_ERROR, so the result always carries an ApiError.
     */
    suspend fun refreshSubmission(id: String): Resource<DiscountSubmission> {
        return try {
            val response = discountsApi.getSubmission(id, "permissions")
            if (!response.isSuccessful) {
                val error = ApiResponse<DiscountSubmission>(null, response).error
                return Resource.error(error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null), null)
            }
            // Read before parsing the body, for the comparison below. It is null when no account
            // is stored.
            val activeCompany = accountDao.getMyAccount()?.activeCompany
            val discountSubmission = response.body()!!
            // The first row is always stored with mySubmission = false. The returned object also
            // keeps false, because the second row is built from a copy.
            discountSubmission.mySubmission = false

            db.discountSubmissionDao().upsertSubmission(discountSubmission)
            // The member having the discount updated should also have a brandnewClone
            if (discountSubmission.fromMember?.id == activeCompany) {
                db.discountSubmissionDao()
                    .upsertSubmission(discountSubmission.copy().apply { mySubmission = true })
            }
            Resource.success(discountSubmission)
        } catch (e: Throwable) {
            val error = ApiResponse<DiscountSubmission>(e).error
            Resource.error(error ?: ApiError(Resource.ErrorType.NETWORK_ERROR, null), null)
        }
    }

    /**
     * A null body on success caches nothing. The caller still gets the Resource from
     * NetworkOnlyResource.
     */
    fun saveReply(discountId: String, reply: CreateReply): LiveData<Resource<Reply>> {
        return object : NetworkOnlyResource<Reply>() {

            override fun onSuccess(data: Reply?) {
                super.onSuccess(data)

                if (data != null) {
                    appExecutors.diskIO().execute {
                        // Sets ownerId to the discount id, the same id getReplies passes to
                        // pageReplies.
                        data.ownerId = discountId
                        // execute takes a plain Runnable, so runBlocking is used to hold the
                        // shared DiscountRepliesRepository.loading mutex. The insert waits for
                        // whatever currently holds it, blocking the disk thread meanwhile.
                        runBlocking { DiscountRepliesRepository.loading.withLock { db.replyDao().insertList(listOf(data)) } }
                    }
                }
            }

            override fun createCall(): Call<Reply> {
                return discountsApi.saveReply(discountId, reply, "permissions")
            }
        }.asLiveData()
    }

    suspend fun unMarkFavorite(discount: Discount) {
        val favDiscount = discount.copy(isFavorite = false)
        // Same optimistic pattern as markFavorite: a thrown exception or a non-successful response
        // restores the original row.
        db.discountDao().updateDiscount(favDiscount)
        try {
            val response =
                discountsApi.unMarkFavorite(favDiscount.serviceId,
                    FavoriteDiscountRequest(discount.id))
            // As in markFavorite, a successful response replaces the row with the server's version
            // rather than keeping the local copy.
            if (response.isSuccessful) {
                db.discountDao().updateDiscount(
                    Discount.fromDTO(
                        favDiscount.serviceId,
                        response.body()!!
                    )
                )
            } else {
                db.discountDao().updateDiscount(discount)
            }
        } catch (e: Exception) {
            db.discountDao().updateDiscount(discount)
        }
        // Invalidates every registered factory regardless of outcome, mirroring markFavorite.
        discountSources.values.forEach { it.invalidate() }
    }
}
