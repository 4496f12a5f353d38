package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when the body is not in the expected format.
 */
class BodyException(message: String, throwable: Throwable?) : RemoteException(message, throwable)
