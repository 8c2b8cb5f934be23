/*
 * Models a retail kind as a key-name pair compared by value.
 */
package com.ixretec.ixretec.api.model

import java.io.Serializable
import java.util.Objects

/**
 * The kind of retail a company does.
 */
class RetailType : Serializable {
    var key: String? = null
    var name: String? = null

    /**
     * Equality and hashCode both use only key and name.
     */
    override fun equals(other: Any?): Boolean = other is RetailType && other.key == key && other.name == name

    override fun hashCode(): Int = Objects.hash(key, name)
}
