package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when the strings have not been loaded yet.
 */
object MissingSyncException :
    TranslatorException(
        message = "The strings have not been loaded yet. " +
            "Make sure you called the sync() function."
    ),
    FatalException
