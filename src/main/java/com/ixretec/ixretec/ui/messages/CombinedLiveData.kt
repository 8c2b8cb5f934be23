/*
 * Recomputes its value through combine whenever either source emits, pairing the new value with
 * the last one seen from the other source.
 */
package com.ixretec.ixretec.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Combines the latest values of two sources; the sources are fixed at construction.
class CombinedLiveData<T, K, S>(source1: LiveData<T>, source2: LiveData<K>, private val combine: (data1: T?, data2: K?) -> S) : MediatorLiveData<S>() {

    private var data1: T? = null
    private var data2: K? = null

    init {
        super.addSource(source1) {
            data1 = it
            value = combine(data1, data2)
        }
        super.addSource(source2) {
            data2 = it
            value = combine(data1, data2)
        }
    }

    /**
     * Throws so that no source can be added or removed later; init goes through super.addSource to
     * register its two.
     */
    override fun <X : Any?> addSource(source: LiveData<X>, onChanged: Observer<in X>) {
        throw UnsupportedOperationException()
    }

    override fun <X : Any?> removeSource(toRemote: LiveData<X>) {
        throw UnsupportedOperationException()
    }
}
