/*
 * Contract for reading and replacing the stored language code.
 */
package dev.beltevia.trappsync.core.data.local.service

interface LanguageCodeDao {

    fun getLanguageCode(): String

    @Throws(IllegalArgumentException::class)
    suspend fun setLanguageCode(languageCode: String)
}
