/*
 * Fills placeholders in each string with the substitutions, and emits the unfilled string instead
 * when replacing fails.
 */
package dev.beltevia.trappsync.core.domain

import android.util.Log
import dev.beltevia.trappsync.core.shared.util.function.replacePlaceholders
import kotlinx.coroutines.flow.FlowCollector

internal class TranslatorServiceImplTranslateFlowMapCollector(
    private val downstream: FlowCollector<String>,
    private val substitutions: Array<out String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only ReplacingException is caught; other failures propagate to the collector.
        val result = try {
            replacePlaceholders(value, *substitutions)
        } catch (e: ReplacingException) {
            // The warning is logged and the flow keeps going.
            Log.w("TranslatorService", e)
            value
        }
        downstream.emit(result)
    }
}
