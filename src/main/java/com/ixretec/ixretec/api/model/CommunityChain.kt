package com.ixretec.ixretec.api.model

import com.google.gson.annotations.SerializedName

/**
 * A community that is chained to another one, with the kind of link.
 */
data class CommunityChain(
    val community: CommunityEntity,
    @field:SerializedName("chain_type") val chainType: Chain.ChainTypeEnum?
)
