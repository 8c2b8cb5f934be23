package com.ixretec.ixretec.api.model

import java.io.Serializable
import java.util.Objects

/**
 * A branch within an industry (sector) a company works in.
 */
class SubIndustry : Serializable {
    var key: String? = null
    var name: String? = null

    override fun equals(other: Any?): Boolean = other is SubIndustry && other.key == key && other.name == name

    override fun hashCode(): Int = Objects.hash(key, name)
}
