package dev.beltevia.trappsync.core.domain

/**
 * Exception that represents a remote error.
 */
sealed class RemoteException(message: String, throwable: Throwable? = null) :
    TranslatorException(message, throwable)
