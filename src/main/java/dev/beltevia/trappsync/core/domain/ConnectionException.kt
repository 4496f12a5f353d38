package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when the request could not be sent.
 */
class ConnectionException(message: String, cause: Throwable?) : RemoteException(message, cause)
