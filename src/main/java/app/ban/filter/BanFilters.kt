package app.ban.filter

import com.ixretec.ixretec.api.model.BanType

/**
 * An empty banType set means no ban type filter is applied.
 */
data class BanFilters(
    val banType: Set<BanType> = emptySet(),
) {
    /**
     * Returns a copy of this Storeban filters with the [banTypes] set to the given value.
     */
    fun withBanTypes(banTypes: Set<BanType>) = copy(banType = banTypes)

    /**
     * Returns 1 when a ban type filter is active, 0 otherwise.
     */
    fun banTypeFlag(): Int {
        // Bit 0 of a filter bitmask, so 1 shl 0 is 1.
        return if (banType.isNotEmpty()) 1 shl 0 else 0
    }

    fun hasBanTypes(): Boolean {
        return banType.isNotEmpty()
    }

    override fun toString(): String = "StorebanFilters(banType=$banType)"
}
