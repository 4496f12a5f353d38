/*
 * Contract for fetching one language's translations by API key and language code, with fallback on
 * by default.
 */
package dev.beltevia.trappsync.core.data.remote.service

import dev.beltevia.trappsync.core.data.remote.dto.LanguageRemoteModel

internal interface TranslationService {

    suspend fun getLanguage(
        apiKey: String,
        langCode: String,
        useFallback: Boolean = true
    ): LanguageRemoteModel

}
