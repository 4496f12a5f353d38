package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when there is no language corresponding to the language code.
 * @param languageCode The language code.
 */
data class MissingLanguage(private val languageCode: String) :
    BackupStringsException("No language corresponding to $languageCode", null),
    FatalException
