/*
 * Turns each environment list from upstream into one nullable brand and forwards it, so every
 * upstream value, including a null list, yields exactly one emission, null when no brand
 * qualifies.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Brand
import com.ixretec.ixretec.api.model.Environment
import kotlinx.coroutines.flow.FlowCollector

class BrandCollector(
    private val collector: FlowCollector<Brand?>
) : FlowCollector<List<Environment>?> {

    override suspend fun emit(value: List<Environment>?) {
        // Only a single distinct brand with an Android app link is emitted
        val brand =
            value?.map {
                it.community?.communityMetaData?.brand
            }.orEmpty()
                .filterNotNull()
                .distinct()
                .takeIf {
                    // Two environments sharing one brand collapse to size 1 and pass; two
                    // different brands fail here, giving null.
                    it.size == 1
                }?.filter {
                    !it.appLinks.android.isNullOrEmpty()
                }?.getOrNull(0)
        collector.emit(brand)
    }
}
