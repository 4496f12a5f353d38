package dev.beltevia.trappsync.core.shared.util.function

import dev.beltevia.trappsync.core.domain.BodyException
import dev.beltevia.trappsync.core.domain.ConnectionException
import dev.beltevia.trappsync.core.domain.ResponseException

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException

/**
 * Performs an API request using the given network call and decodes the response body as [T].
 *
 * @param T The generic type of the response to be decoded.
 * @param networkCall A lambda function representing the network call.
 * @return The decoded response body of type [T].
 * @throws ConnectionException if the network call fails.
 * @throws ResponseException if the response status is not successful.
 * @throws BodyException if the response body cannot be decoded.
 */
@Throws(
    ConnectionException::class,
    ResponseException::class,
    BodyException::class,
)
internal suspend inline fun <reified T> apiRequest(
    networkCall: () -> HttpResponse,
) = try {
    networkCall()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // Any other failure thrown by the call itself, before a response exists, is reported as a
    // connection error.
    throw ConnectionException(e.localizedMessage ?: e.toString(), e)
}
    .let { response ->
        if (response.status.isSuccess()) {
            try {
                // Decoding runs only for 2xx statuses; other statuses never reach the body.
                response.body<T>()
            } catch (e: Exception) {
                // The decode error itself is kept as the cause.
                throw BodyException(
                    e.localizedMessage ?: e.message ?: e.toString(),
                    e,
                )
            }
        } else {
            // Carries the numeric status code and its reason text, for example 404 and "Not
            // Found".
            throw ResponseException(response.status.value, response.status.description)
        }
    }
