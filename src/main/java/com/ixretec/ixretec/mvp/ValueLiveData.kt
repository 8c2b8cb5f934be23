package com.ixretec.ixretec.mvp

import androidx.lifecycle.LiveData

/**
 * {@link LiveData} implementation which will directly dispatch the provided value to all observers.
 *
 * @param <T> Type of the emitted item.
 */
class ValueLiveData<T> private constructor(value: T?) : LiveData<T>() {

    init {
        // postValue dispatches later on the main thread, so observers see the value after
        // construction, and null is delivered like any value.
        postValue(value)
    }

    companion object {
        /**
         * @param <T>   Type of the emitted item.
         * @return {@link ValueLiveData} which emits null.
         */
        fun <T> empty(): LiveData<T> {
            // Observers receive null rather than nothing.
            return ValueLiveData(null)
        }

        /**
         * @param <T>   Type of the emitted item.
         * @return {@link ValueLiveData} which emits a loading {@link Resource} without data.
         */
        fun <T> loading(): LiveData<Resource<T>> {
            return ValueLiveData(Resource.loading(null))
        }

        /**
         * @param value Item to emit.
         * @param <T>   Type of the emitted item.
         * @return {@link ValueLiveData} which emits the given value.
         */
        fun <T> of(value: T): LiveData<T> {
            return ValueLiveData(value)
        }
    }
}
