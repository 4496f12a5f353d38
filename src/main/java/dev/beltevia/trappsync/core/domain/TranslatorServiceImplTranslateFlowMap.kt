/*
 * Applies the given substitutions to every string from an upstream flow and forwards each result
 * downstream through a wrapping collector.
 */
package dev.beltevia.trappsync.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TranslatorServiceImplTranslateFlowMap(
    private val upstream: Flow<String>,
    private val substitutions: Array<out String>,
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        // Each upstream value is rewritten and emitted in turn, without buffering.
        upstream.collect(
            TranslatorServiceImplTranslateFlowMapCollector(
                downstream = collector,
                substitutions = substitutions
            )
        )
    }
}
