package com.ixretec.ixretec.api.model

import androidx.core.os.bundleOf
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixretec.ixretec.api.utils.ContentComparable

import java.util.Date

/**
 * A discount of a discounts service, as stored on the device with the service it belongs to.
 */
@Entity(tableName = "Discount")
data class Discount(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "service_id") val serviceId: String,
    val title: String,
    val description: String,
    val terms: String?,
    @ColumnInfo(name = "from_member") val fromMember: Company,
    @ColumnInfo(name = "is_new") val isNew: Boolean,
    @ColumnInfo(name = "is_favorite") val isFavorite: Boolean,
    @ColumnInfo(name = "expiration_date") val expirationDate: Date?
) : ContentComparable {

    /**
     * The orders the API can list discounts in; toString gives the sort_by value.
     */
    enum class Sort(val value: String) {
        NEWEST("newest"),
        MEMBER("member");

        override fun toString(): String = value
    }

    override fun areIdsEqual(other: ContentComparable): Boolean = other is Discount && other.id == id

    override fun areContentsEqual(other: ContentComparable): Boolean = other == this

    /**
     * What changed from this discount to [other] when only the favorite flag did: a bundle with
     * "change_favorite" holding the new flag. Null when anything else changed too, so the whole
     * card is bound again.
     */
    fun getChangePayload(other: Discount): Any? =
        if (other.isFavorite != isFavorite && other.copy(isFavorite = isFavorite) == this) {
            bundleOf("change_favorite" to other.isFavorite)
        } else {
            null
        }

    companion object {
        /**
         * The discount the API sent, stored under the service it was fetched for.
         */
        @JvmStatic
        fun fromDTO(serviceId: String, dto: DiscountDTO): Discount =
            Discount(
                id = dto.id,
                serviceId = serviceId,
                title = dto.title,
                description = dto.description,
                terms = dto.terms,
                fromMember = dto.fromMember,
                isNew = dto.isNew,
                isFavorite = dto.isFavorite,
                expirationDate = dto.expirationDate
            )
    }
}
