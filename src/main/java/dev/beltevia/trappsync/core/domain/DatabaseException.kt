package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when there is a problem with the database.
 */
open class DatabaseException(message: String, cause: Throwable?) : TranslatorException(message, cause)
