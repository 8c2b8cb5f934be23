package com.ixretec.ixretec.api.model

/**
 * The sector a company works in, with the branches (subindustries) it contains.
 */
class Industry {
    var key: String? = null
    var name: String? = null
    var subindustries: List<SubIndustry>? = null
}
