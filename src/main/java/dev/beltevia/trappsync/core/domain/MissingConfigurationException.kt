package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when the translator is not configured.
 */
object MissingConfigurationException :
    TranslatorException(
        "The translator is not configured. " +
                "Make sure you called the init() function."
    ),
    FatalException
