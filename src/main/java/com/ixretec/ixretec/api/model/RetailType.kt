package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * The kind of retail a company does.
 */
class RetailType : Serializable {
    var key: String? = null
    var name: String? = null
}
