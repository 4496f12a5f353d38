package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when trying to configure the translator more than once.
 */
object DoubleConfigurationException :
    TranslatorException("The translator is already configured"),
    FatalException
