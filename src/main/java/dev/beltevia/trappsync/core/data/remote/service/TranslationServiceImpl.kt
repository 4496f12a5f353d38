/*
 * Fetches one language's key set with Ktor's HttpClient in three stages: send the GET, check the
 * status, then deserialize the body. Each stage turns its own failure into a distinct domain
 * exception: ConnectionException, ResponseException or BodyException.
 */
package dev.beltevia.trappsync.core.data.remote.service

import dev.beltevia.trappsync.core.data.remote.dto.LanguageRemoteModel
import dev.beltevia.trappsync.core.domain.BodyException
import dev.beltevia.trappsync.core.domain.ConnectionException
import dev.beltevia.trappsync.core.domain.ResponseException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException

internal class TranslationServiceImpl(
    private val client: HttpClient
) : TranslationService {

    override suspend fun getLanguage(
        apiKey: String,
        langCode: String,
        useFallback: Boolean
    ): LanguageRemoteModel {
        val response: HttpResponse = try {
            client.get(urlString = "client/keyset/$langCode") {
                header(key = "x-api-key", value = apiKey)

                // The query asks for the keys in OBJECT format and passes the fallback flag, which
                // is true unless the caller sets it.
                parameter(key = "format", value = "OBJECT")
                parameter(key = "useFallback", value = useFallback)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged, and this catch must stay before the general one,
            // because CancellationException is itself an Exception and would otherwise be wrapped.
            throw e
        } catch (e: Exception) {
            // Any other failure while sending, including no network, becomes a ConnectionException
            // that keeps the original as its cause.
            throw ConnectionException(message = e.localizedMessage ?: e.toString(), cause = e)
        }

        // Any non-2xx status, such as 404, becomes ResponseException(404, "Not Found"), and the
        // body is never read.
        if (!response.status.isSuccess()) {
            throw ResponseException(
                code = response.status.value,
                description = response.status.description
            )
        }

        return try {
            response.body<LanguageRemoteModel>()
        } catch (e: Exception) {
            // The parsing exception itself is passed on as the cause, keeping its own stack.
            throw BodyException(message = e.localizedMessage ?: e.message ?: e.toString(), throwable = e)
        }
    }

}
