/*
 * Exposes a brand stream that does nothing until collected; each collect call subscribes to
 * upstream through a new BrandCollector.
 */
package com.ixretec.ixretec.ui.main

import com.ixretec.ixretec.api.model.Brand
import com.ixretec.ixretec.api.model.Environment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrandFlow(
    private val upstream: Flow<List<Environment>?>
) : Flow<Brand?> {

    override suspend fun collect(collector: FlowCollector<Brand?>) {
        upstream.collect(BrandCollector(collector))
    }
}
