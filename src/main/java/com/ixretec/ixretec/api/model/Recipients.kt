package com.ixretec.ixretec.api.model

/**
 * Companies to add to or remove from the alarm recipients, by id.
 */
class Recipients {
    var companies: List<String> = emptyList()
}
