/*
 * Copies a starting config into mutable fields that a configuration lambda may change; build then
 * packs their current values into a new config and initializes the given service with it.
 */
package dev.beltevia.trappsync.core

import dev.beltevia.trappsync.core.domain.OfflineLanguages
import dev.beltevia.trappsync.core.domain.TranslatorConfig
import dev.beltevia.trappsync.core.domain.TranslatorService

class TranslatorBuilder(
    config: TranslatorConfig
) {
    var apiKey: String = config.apiKey
    var primaryLanguage: String = config.primaryLanguage
    var localeDetection: Boolean = config.localeDetection
    var offlineMode: Boolean = config.offlineMode
    var offlineLanguages: OfflineLanguages? = config.offlineLanguages

    internal fun build(
        instance: TranslatorService,
    ): TranslatorService {
        instance.init(
            TranslatorConfig(
                apiKey = apiKey,
                primaryLanguage = primaryLanguage,
                localeDetection = localeDetection,
                offlineMode = offlineMode,
                offlineLanguages = offlineLanguages
            )
        )
        // Returns the service passed in, not a new one, so callers get back the shared instance.
        return instance
    }
}
