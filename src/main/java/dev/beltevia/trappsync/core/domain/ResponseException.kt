package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when the response is not successful.
 * @param code The response code.
 * @param description The response description.
 */
open class ResponseException(code: Int, description: String) :
    RemoteException("$code - $description")
