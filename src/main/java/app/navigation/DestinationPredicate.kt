package app.navigation

import com.google.android.datatransport.runtime.Destination

/**
 * A predicate to match a [Destination].
 */
fun interface DestinationPredicate {
    /**
     * Being a fun interface, a plain lambda taking a Destination can implement it.
     */
    fun accepts(destination: Destination): Boolean
}
