package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * A branch within an industry (sector) a company works in.
 */
class SubIndustry : Serializable {
    var key: String? = null
    var name: String? = null
}
