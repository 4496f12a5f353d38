package dev.beltevia.trappsync.core.domain

/**
 * Exception that represents a replacing error.
 */
sealed class ReplacingException(message: String) : TranslatorException(message)
