package dev.beltevia.trappsync.core.di

import dev.beltevia.trappsync.core.BuildConfig
import dev.beltevia.trappsync.core.data.remote.service.TranslationService
import dev.beltevia.trappsync.core.data.remote.service.TranslationServiceImpl

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.resources.Resources
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

/**
 * Module to provide remote dependencies
 */
object RemoteModule {

    /**
     * Maximum number of retries for HTTP requests
     */
    private const val MAX_RETRIES = 5

    /**
     * Shared by the production client and the mock client so tests exercise the same plugins and
     * JSON settings.
     */
    private val clientConfig: HttpClientConfig<*>.() -> Unit = {
        install(Logging) {
            logger = Logger.ANDROID
            // Headers only are logged, so bodies never reach the log.
            level = LogLevel.HEADERS
        }

        install(Resources)

        install(HttpRequestRetry) {
            // Only server errors are retried, up to five times per request; client errors fail at
            // once.
            retryOnServerErrors(maxRetries = MAX_RETRIES)
        }

        install(ContentNegotiation) {
            json(
                Json {
                    prettyPrint = true
                    isLenient = true
                    // Missing fields decode as null and unknown fields are ignored, so added or
                    // dropped server fields do not break parsing.
                    explicitNulls = false
                    ignoreUnknownKeys = true
                },
            )
        }

        defaultRequest {
            // Relative resource paths are resolved against this base URL.
            url(BuildConfig.BASE_URL)
        }
    }

    /**
     * Provides a single instance of [HttpClient]
     * @return [HttpClient] instance
     */
    private val translationClient: HttpClient = HttpClient(OkHttp, clientConfig)

    /**
     * Provides a single instance of [TranslationService]
     * @return [TranslationService] instance
     */
    private val translationService: TranslationService = TranslationServiceImpl(
        client = translationClient
    )

    /**
     * Provides a single instance of [TranslationService]
     * @return [TranslationService] instance
     */
    internal fun providesTranslationService(): TranslationService {
        return translationService
    }

    /**
     * Provides a single instance of [HttpClient] designed to be used with [MockEngine]
     * @return [HttpClient] instance
     */
    fun providesMockClient(engine: HttpClientEngine): HttpClient {
        // Uses the same configuration as the production client but on the given engine, giving a
        // new client on each call.
        return HttpClient(engine, clientConfig)
    }
}
