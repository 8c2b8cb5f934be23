package com.ixretec.ixretec.util

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Keeps the paging requests of a boundary callback apart by [RequestType]: at most one request of
 * a type runs at a time, and every listener gets a [RequestReport] of all types after each change.
 * Requests are started on [executor].
 */
class PagingRequestHelper(private val executor: Executor) {
    private val lock = Any()
    private val running = arrayOfNulls<Request>(RequestType.values().size)
    private val statuses = Array(RequestType.values().size) { Status.SUCCESS }
    private val errors = arrayOfNulls<Throwable>(RequestType.values().size)
    private val failed = arrayOfNulls<Request>(RequestType.values().size)
    private val listeners = CopyOnWriteArrayList<Listener>()

    /**
     * Adds a listener of the reports; returns whether it was added.
     */
    fun addListener(listener: Listener): Boolean = listeners.add(listener)

    /**
     * Starts [request] unless a request of [type] is still running. Returns whether it started.
     */
    fun runIfNotRunning(type: RequestType, request: Request): Boolean {
        val report = synchronized(lock) {
            if (running[type.ordinal] != null) return false
            running[type.ordinal] = request
            statuses[type.ordinal] = Status.RUNNING
            errors[type.ordinal] = null
            createReport()
        }
        dispatch(report)
        val callback = Request.Callback(this, type)
        executor.execute { request.run(callback) }
        return true
    }

    private fun recordResult(type: RequestType, error: Throwable?) {
        val report = synchronized(lock) {
            failed[type.ordinal] = if (error == null) null else running[type.ordinal]
            running[type.ordinal] = null
            statuses[type.ordinal] = if (error == null) Status.SUCCESS else Status.FAILED
            errors[type.ordinal] = error
            createReport()
        }
        dispatch(report)
    }

    /**
     * Starts again each request whose last run failed. Returns whether any was started.
     */
    fun retryAllFailed(): Boolean {
        val toRetry = synchronized(lock) {
            RequestType.values().mapNotNull { type -> failed[type.ordinal]?.let { type to it } }
                .onEach { (type, _) -> failed[type.ordinal] = null }
        }
        toRetry.forEach { (type, request) -> runIfNotRunning(type, request) }
        return toRetry.isNotEmpty()
    }

    private fun createReport() = RequestReport(statuses.copyOf(), errors.copyOf())

    private fun dispatch(report: RequestReport) {
        for (listener in listeners) {
            listener.onStatusChange(report)
        }
    }

    /**
     * The kinds of paging request: the first page, pages before the first item, pages after the
     * last one.
     */
    enum class RequestType {
        INITIAL,
        BEFORE,
        AFTER
    }

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    /**
     * One paging request; it reports its end through the [Callback] it gets, exactly once.
     */
    fun interface Request {
        fun run(callback: Callback)

        /**
         * Where a running request records how it ended.
         */
        class Callback internal constructor(
            private val helper: PagingRequestHelper,
            private val type: RequestType
        ) {
            private val called = java.util.concurrent.atomic.AtomicBoolean()

            fun recordSuccess() {
                check(called.compareAndSet(false, true)) { "already called recordSuccess or recordFailure" }
                helper.recordResult(type, null)
            }

            fun recordFailure(throwable: Throwable) {
                check(called.compareAndSet(false, true)) { "already called recordSuccess or recordFailure" }
                helper.recordResult(type, throwable)
            }
        }
    }

    /**
     * Gets the state of all request types after a change.
     */
    fun interface Listener {
        fun onStatusChange(report: RequestReport)
    }

    /**
     * The state of each request type at one moment: running, succeeded or failed with an error.
     */
    class RequestReport internal constructor(
        private val statuses: Array<Status>,
        private val errors: Array<Throwable?>
    ) {
        fun hasRunning(): Boolean = statuses.any { it == Status.RUNNING }

        fun hasError(): Boolean = statuses.any { it == Status.FAILED }

        fun getErrorFor(type: RequestType): Throwable? = errors[type.ordinal]
    }
}
