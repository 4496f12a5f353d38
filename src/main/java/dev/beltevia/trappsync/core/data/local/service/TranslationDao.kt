/*
 * Internal contract for a local key-to-text translation store, with one-shot lookups, an
 * observable per-key lookup and a bulk save.
 */
package dev.beltevia.trappsync.core.data.local.service

import dev.beltevia.trappsync.core.domain.NoSuchKeyException
import kotlinx.coroutines.flow.Flow

internal interface TranslationDao {

    fun isEmpty(): Boolean

    @Throws(NoSuchKeyException::class)
    fun getTranslation(key: String): String

    @Throws(IllegalArgumentException::class)
    fun getTranslationFlow(key: String): Flow<String?>

    fun getTranslationMap(): Map<String, String>

    @Throws(IllegalArgumentException::class)
    suspend fun saveTranslationList(translationMap: Map<String, String>)
}
