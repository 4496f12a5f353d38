package dev.beltevia.trappsync.core.data.remote.service

import dev.beltevia.trappsync.core.di.RemoteModule
import dev.beltevia.trappsync.core.domain.BodyException
import dev.beltevia.trappsync.core.domain.ConnectionException
import dev.beltevia.trappsync.core.domain.ResponseException
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslationServiceImplTest {

    private fun service(handler: () -> Any) = TranslationServiceImpl(
        RemoteModule.providesMockClient(MockEngine {
            when (val answer = handler()) {
                is HttpStatusCode -> respond("", answer)
                else -> respond(answer.toString(), HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            }
        })
    )

    @Test
    fun `failures become the library's remote exceptions`() = runBlocking {
        val status = assertThrows(ResponseException::class.java) {
            runBlocking { service { HttpStatusCode.NotFound }.getLanguage("key", "fr") }
        }
        assertEquals("404 - Not Found", status.message)
        assertThrows(BodyException::class.java) {
            runBlocking { service { """{"languageCode": "en"}""" }.getLanguage("key", "en") }
        }
        val connection = assertThrows(ConnectionException::class.java) {
            runBlocking { service { throw IOException("offline") }.getLanguage("key", "en") }
        }
        assertEquals(IOException::class.java, connection.cause!!::class.java)
    }

    @Test
    fun `a cancelled caller sees its cancellation, not a connection failure`() = runBlocking {
        val pending = TranslationServiceImpl(RemoteModule.providesMockClient(MockEngine { awaitCancellation() }))
        var thrown: Throwable? = null
        val sending = launch(start = CoroutineStart.UNDISPATCHED) {
            try { pending.getLanguage("key", "en") } catch (e: Throwable) { thrown = e }
        }
        sending.cancelAndJoin()
        assertTrue(thrown.toString(), thrown is CancellationException)
    }
}
