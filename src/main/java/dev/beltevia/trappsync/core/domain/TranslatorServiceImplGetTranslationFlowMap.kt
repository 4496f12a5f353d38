/*
 * Turns a flow of nullable languages into the translation of one key, one lookup per emitted
 * language.
 */
package dev.beltevia.trappsync.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TranslatorServiceImplGetTranslationFlowMap(
    private val upstream: Flow<Language?>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        // Each collect call collects upstream anew; a null language ends it with
        // MissingSyncException.
        upstream.collect(
            TranslatorServiceImplGetTranslationFlowMapCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
