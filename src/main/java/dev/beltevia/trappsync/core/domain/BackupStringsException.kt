package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when there is a problem with the backup language.
 */
sealed class BackupStringsException(message: String, cause: Throwable?) :
    TranslatorException(message, cause)
