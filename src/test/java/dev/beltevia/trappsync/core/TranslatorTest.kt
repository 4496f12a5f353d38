package dev.beltevia.trappsync.core

import dev.beltevia.trappsync.core.data.remote.service.TranslationServiceImpl
import dev.beltevia.trappsync.core.di.RealmModule
import dev.beltevia.trappsync.core.di.RemoteModule
import dev.beltevia.trappsync.core.domain.DoubleConfigurationException
import dev.beltevia.trappsync.core.domain.LanguageModel
import dev.beltevia.trappsync.core.domain.MissingBackupStrings
import dev.beltevia.trappsync.core.domain.MissingConfigurationException
import dev.beltevia.trappsync.core.domain.MissingLanguage
import dev.beltevia.trappsync.core.domain.MissingSyncException
import dev.beltevia.trappsync.core.domain.NoSuchKeyException
import dev.beltevia.trappsync.core.domain.OfflineLanguages
import dev.beltevia.trappsync.core.domain.TranslatorConfig
import dev.beltevia.trappsync.core.domain.TranslatorServiceImpl
import dev.beltevia.trappsync.core.domain.TranslatorState
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library as it joins itself: the service on its real Realm DAOs and its real
 * TranslationServiceImpl, over a mock engine that answers from the path's language code.
 */
@RunWith(RobolectricTestRunner::class)
class TranslatorTest {

    private val keysets = mapOf(
        "en" to mapOf("title" to "Title", "welcome" to "Welcome, {{1}}!"),
        "de" to mapOf("title" to "Titel", "welcome" to "Willkommen, {{1}}!"),
    )
    private val requests = mutableListOf<HttpRequestData>()
    private var offline = false

    private val engine = MockEngine { request ->
        requests += request
        if (offline) throw IOException("offline")
        val code = request.url.encodedPath.substringAfterLast('/')
        val keyset = keysets[code] ?: return@MockEngine respond("", HttpStatusCode.NotFound)
        val body = keyset.entries.joinToString(",", "{", "}") { (key, text) -> "\"$key\": \"$text\"" }
        respond(
            """{"languageCode": "$code", "keySet": $body, "hash": "$code-${keyset.hashCode()}"}""",
            HttpStatusCode.OK,
            headersOf(HttpHeaders.ContentType, "application/json")
        )
    }

    private val offlineLanguages = object : OfflineLanguages {
        override val languageMap = setOf(
            LanguageModel("en", mapOf("title" to "Offline title"), "en-offline"),
            LanguageModel("de", mapOf("title" to "Offline Titel"), "de-offline"),
        )
        override val baseLanguage = "en"
        override val localeMap = mapOf("de-AT" to "de")
    }

    private fun newService() = TranslatorServiceImpl(
        translationService = TranslationServiceImpl(RemoteModule.providesMockClient(engine))
    )

    private fun config(
        offlineMode: Boolean = false,
        offlineLanguages: OfflineLanguages? = null,
    ) = TranslatorConfig(
        apiKey = "secret",
        primaryLanguage = "en",
        localeDetection = true,
        offlineMode = offlineMode,
        offlineLanguages = offlineLanguages,
    )

    @Before
    fun emptyCache() = runBlocking {
        assumeTrue(
            "Realm's JVM native library is served for linux x86-64 only",
            System.getProperty("os.arch") in setOf("amd64", "x86_64")
        )
        Locale.setDefault(Locale.ENGLISH)
        RealmModule.providesTranslationDao().saveTranslationList(emptyMap())
        RealmModule.providesHashDao().updateHash("")
        RealmModule.providesLanguageCodeDao().setLanguageCode("")
    }

    @Test
    fun `init takes the block's fields over the config, once, and checks them`() {
        val service = Translator.init(TranslatorConfig(primaryLanguage = "en")) { apiKey = "secret" }
        assertEquals(TranslatorState.Initialized, service.state.value)
        assertThrows(DoubleConfigurationException::class.java) { Translator.init(config()) }

        assertThrows(IllegalArgumentException::class.java) { newService().init(config().copy(apiKey = " ")) }
        assertThrows(IllegalArgumentException::class.java) { newService().init(config().copy(primaryLanguage = "")) }
        assertThrows(MissingBackupStrings::class.java) { newService().init(config(offlineMode = true)) }
    }

    @Test
    fun `sync fetches the locale's language, caches it and translates from it`() = runBlocking {
        val service = newService().apply { init(config()) }
        service.sync()

        val request = requests.single()
        assertEquals("/client/keyset/en", request.url.encodedPath)
        assertEquals("secret", request.headers["x-api-key"])
        assertEquals("OBJECT", request.url.parameters["format"])
        assertEquals("true", request.url.parameters["useFallback"])
        assertEquals(TranslatorState.Ready, service.state.value)
        assertEquals("Title", service.translate("title"))
        assertEquals("Title", RealmModule.providesTranslationDao().getTranslation("title"))
        assertEquals("en", RealmModule.providesLanguageCodeDao().getLanguageCode())
    }

    @Test
    fun `a failed send uses the offline strings, an error status the primary language, then the offline strings`() = runBlocking {
        offline = true
        val service = newService().apply { init(config(offlineLanguages = offlineLanguages)) }
        service.sync()
        assertEquals("Offline title", service.translate("title"))

        offline = false
        service.setLanguage("fr")
        assertEquals(listOf("fr", "en"), requests.takeLast(2).map { it.url.encodedPath.substringAfterLast('/') })
        assertEquals("Title", service.translate("title"))

        emptyCache()
        Locale.setDefault(Locale.FRENCH)
        val unserved = newService().apply { init(config(offlineLanguages = offlineLanguages).copy(primaryLanguage = "fr")) }
        unserved.sync()
        assertEquals("Offline title", unserved.translate("title"))
    }

    @Test
    fun `offline mode resolves the code through the locale map, else the base language`() = runBlocking<Unit> {
        val service = newService().apply { init(config(offlineMode = true, offlineLanguages = offlineLanguages)) }
        service.setLanguage("de-AT")
        assertEquals("Offline Titel", service.translate("title"))
        service.setLanguage("fr")
        assertEquals("Offline title", service.translate("title"))
        assertTrue(requests.isEmpty())

        val noBase = object : OfflineLanguages by offlineLanguages {
            override val baseLanguage = "it"
        }
        val other = newService().apply { init(config(offlineMode = true, offlineLanguages = noBase)) }
        assertThrows(MissingLanguage::class.java) { runBlocking { other.setLanguage("fr") } }
    }

    @Test
    fun `translate fills placeholders and falls back to the key or the raw text`() = runBlocking {
        assertThrows(MissingConfigurationException::class.java) { newService().translate("title") }
        val service = newService().apply { init(config()) }
        assertThrows(MissingSyncException::class.java) { service.translate("title") }

        service.sync()
        assertEquals("Welcome, Ana!", service.translate("welcome", "Ana"))
        assertEquals("missing", service.translate("missing"))
        assertEquals("Welcome, {{1}}!", service.translate("welcome"))
    }

    @Test
    fun `translateFlow emits the key, then the text of each loaded language`() = runBlocking {
        val service = newService().apply { init(config()) }
        val texts = mutableListOf<String>()
        val collecting = launch(Dispatchers.Unconfined) { service.translateFlow("welcome", "Ana").toList(texts) }
        service.sync()
        service.setLanguage("de")
        collecting.cancel()
        assertEquals(listOf("welcome", "Welcome, Ana!", "Willkommen, Ana!"), texts)
    }

    @Test
    fun `setLanguage syncs that language from then on`() = runBlocking {
        val service = newService().apply { init(config()) }
        service.setLanguage("de")
        assertEquals("Titel", service.translate("title"))
        service.sync()
        assertEquals(listOf("de", "de"), requests.map { it.url.encodedPath.substringAfterLast('/') })
        assertEquals("de", RealmModule.providesLanguageCodeDao().getLanguageCode())
    }

    @Test
    fun `a new service starts from the cache with no request`() = runBlocking {
        newService().apply { init(config()) }.sync()
        requests.clear()

        val service = newService().apply { init(config()) }
        assertEquals(TranslatorState.Ready, service.state.value)
        assertEquals("Welcome, Ana!", service.translate("welcome", "Ana"))
        assertTrue(requests.isEmpty())
    }

    @Test
    fun `the DAOs replace the whole table and keep one hash and language code`() = runBlocking {
        val translations = RealmModule.providesTranslationDao()
        translations.saveTranslationList(mapOf("a" to "A", "b" to "B"))
        translations.saveTranslationList(mapOf("c" to "C"))
        assertEquals(mapOf("c" to "C"), translations.getTranslationMap())
        assertThrows(NoSuchKeyException::class.java) { translations.getTranslation("a") }

        RealmModule.providesHashDao().apply { updateHash("first"); updateHash("second") }
        assertEquals("second", RealmModule.providesHashDao().getHash())
        RealmModule.providesLanguageCodeDao().apply { setLanguageCode("en"); setLanguageCode("de") }
        assertEquals("de", RealmModule.providesLanguageCodeDao().getLanguageCode())
    }
}
