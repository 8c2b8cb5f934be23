package com.ixretec.ixretec.api.model

import java.util.Objects

/**
 * The sector a company works in, with the branches (subindustries) it contains.
 */
class Industry {
    var key: String? = null
    var name: String? = null
    var subindustries: List<SubIndustry>? = null

    override fun equals(other: Any?): Boolean =
        other is Industry && other.key == key && other.name == name && other.subindustries == subindustries

    override fun hashCode(): Int = Objects.hash(key, name, subindustries)
}
