package dev.beltevia.trappsync.core.domain

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the text for key per upstream language; a null language throws MissingSyncException and
 * ends the flow.
 */
internal class TranslatorServiceImplGetTranslationFlowMapCollector(
    private val downstream: FlowCollector<String>,
    private val key: String,
) : FlowCollector<Language?> {
    /**
     * Example: a language with no entry for "title" emits "title" unchanged.
     */
    override suspend fun emit(
        value: Language?,
    ) {
        // A missing language means it has not been synchronized yet; a missing key falls back to the key itself
        downstream.emit(
            value = (value ?: throw MissingSyncException).translationMap[key] ?: key
        )
    }
}
