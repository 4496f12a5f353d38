package dev.beltevia.trappsync.core.domain

/**
 * Interface that represents a fatal exception.
 */
sealed interface FatalException
