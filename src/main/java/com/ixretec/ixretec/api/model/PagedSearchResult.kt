package com.ixretec.ixretec.api.model

/**
 * An item of a paged search; indexInResponse is its position in the API's answer, so cached
 * results can be shown in the same order.
 */
interface PagedSearchResult {
    var indexInResponse: Int
}
