package com.ixretec.ixretec.ui.messages

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the delete results of [JournalFragment.messageWriteModel] with a [DeleteResultCollector].
 */
internal class CollectDeleteResultLambda(private val fragment: JournalFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow ends or the coroutine is cancelled; one collector receives every
        // result.
        fragment.messageWriteModel.deleteResults().collect(DeleteResultCollector(fragment))
    }
}
