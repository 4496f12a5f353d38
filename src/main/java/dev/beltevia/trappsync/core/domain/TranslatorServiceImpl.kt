/*
 * Holds the translator's configuration and the currently loaded language in state flows, and
 * answers key lookups from that language. init validates and stores the configuration, then loads
 * the cached language if there is one. sync chooses a language code from the device locale or an
 * explicit choice, fetches that language remotely or from offline strings, caches it and makes it
 * current. translate and translateFlow read only currentLanguage, so they fall back to the key or
 * throw until some language has been loaded. init must run first, since the other public methods
 * throw MissingConfigurationException before it.
 */
package dev.beltevia.trappsync.core.domain

import android.annotation.TargetApi
import android.os.Build
import android.util.Log

import dev.beltevia.trappsync.core.data.local.service.HashDao
import dev.beltevia.trappsync.core.data.local.service.LanguageCodeDao
import dev.beltevia.trappsync.core.data.local.service.TranslationDao
import dev.beltevia.trappsync.core.data.remote.service.TranslationService
import dev.beltevia.trappsync.core.di.RealmModule
import dev.beltevia.trappsync.core.di.RemoteModule
import dev.beltevia.trappsync.core.shared.util.function.replacePlaceholders

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * This class has the responsibility of providing all the functionality
 * of the TrappSync library while mapping all low level data access layers.
 *
 * @constructor
 *    It injects a Remote data gateway and Local Data Access Objects,
 *    which wrap the retrieving and caching operations.
 *
 * Implements the [TranslatorService] Public API interface.
 *
 * It takes care of providing common logic, abstracting the Public API for
 * TrappSync.
 *
 */
class TranslatorServiceImpl internal constructor(
    private val translationService: TranslationService = RemoteModule.providesTranslationService(),
    private val translationDao: TranslationDao = RealmModule.providesTranslationDao(),
    private val hashDao: HashDao = RealmModule.providesHashDao(),
    private val languageCodeDao: LanguageCodeDao = RealmModule.providesLanguageCodeDao()
) : TranslatorService {
    private val apiKey = MutableStateFlow("")
    private val primaryLanguageCode = MutableStateFlow("")
    /**
     * Used only while locale detection is off; setLanguage fills it.
     */
    private val setLanguageCode = MutableStateFlow("")
    private val offlineLanguages = MutableStateFlow<OfflineLanguages?>(null)
    private val currentLanguage = MutableStateFlow<Language?>(null)
    /**
     * Starts true, init overwrites it from the configuration, and setLanguage turns it off with
     * nothing in this class turning it back on.
     */
    private val localeDetectionActive = MutableStateFlow(true)
    private val offlineMode = MutableStateFlow(false)
    /**
     * Moves from NotInitialized to Initialized, then through GettingTranslations or
     * UpdatingTranslations during sync, and ends at Ready or back at Initialized.
     */
    override val state = MutableStateFlow<TranslatorState>(TranslatorState.NotInitialized)

    /**
     * Checks if TranslatorService has already being initialized.
     */
    private val isConfigured: Boolean
        get() = state.value != TranslatorState.NotInitialized

    override fun init(configuration: TranslatorConfig) {
        // isConfigured only checks that state has left NotInitialized, so a second init throws
        // even if the first one never reached Ready.
        if (isConfigured) {
            throw DoubleConfigurationException
        }
        // Offline mode needs bundled strings, online mode needs a non-blank key, and both need a
        // primary language.
        if (configuration.offlineMode) {
            if (configuration.offlineLanguages == null) {
                throw MissingBackupStrings
            }
        } else {
            require(configuration.apiKey.isNotBlank()) {
                "API key is mandatory if offline mode is disabled"
            }
        }
        require(configuration.primaryLanguage.isNotBlank()) {
            "Primary language is mandatory"
        }

        // Nothing is stored until every check passes, so a rejected configuration leaves state at
        // NotInitialized and init can be called again.
        apiKey.update { configuration.apiKey }
        primaryLanguageCode.update { configuration.primaryLanguage }
        localeDetectionActive.update { configuration.localeDetection }
        offlineLanguages.update { configuration.offlineLanguages }
        offlineMode.update { configuration.offlineMode }
        // Set before the cache load, so a failed load still leaves the service configured.
        state.update { TranslatorState.Initialized }

        // With nothing cached, state stays Initialized until sync loads a language.
        if (translationDao.isEmpty()) { return }

        try {
            val language = getCachedLanguage()
            loadLanguage(language)
            state.update { TranslatorState.Ready }
        } catch (error: DatabaseException) {
            Log.w(LOGGER_TAG, error)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Throws(MissingConfigurationException::class, MissingBackupStrings::class, MissingLanguage::class)
    override suspend fun sync() {
        if (!isConfigured) { throw MissingConfigurationException }

        // The tag is in BCP 47 form, such as "en-US", and is looked up as is in the offline
        // localeMap.
        val detectedLocale = Locale.getDefault().toLanguageTag()
        val languageCode = when {
            localeDetectionActive.value -> detectedLocale
            else -> setLanguageCode.value
        }

        // Preloading offline strings when the cache is empty lets translations resolve while the
        // remote fetch runs.
        if (translationDao.isEmpty()) {
            // Nothing cached yet: try the offline strings first, a failure here is ignored.
            try {
                loadLanguage(localSync(languageCode))
            } catch (error: TranslatorException) { }
            state.update { TranslatorState.GettingTranslations }
        } else {
            state.update { TranslatorState.UpdatingTranslations }
        }

        try {
            syncLanguage(languageCode)
        } catch (error: MissingBackupStrings) {
            if (offlineMode.value) { throw error }
        } catch (error: TranslatorException) {
            if (error is FatalException) { throw error }
            else Log.w(LOGGER_TAG, error)
        }

        // Ready needs some loaded language, whether from init's cache, the offline preload or this
        // sync, even if the sync itself failed.
        state.update {
            if (currentLanguage.value != null) {
                TranslatorState.Ready
            } else {
                TranslatorState.Initialized
            }
        }
    }

    override fun translate(key: String, vararg substitutions: String): String {
        if (!isConfigured) { throw MissingConfigurationException }

        return try {
            val translation = getTranslation(key)
            replacePlaceholders(translation, *substitutions)
        } catch (error: ReplacingException) {
            getTranslation(key)
        } catch (error: TranslatorException) {
            if (error is FatalException) { throw error }
            else Log.w(LOGGER_TAG, error)
            // For example, translate("greeting") with no entry for that key returns "greeting",
            // unless the error is fatal.
            key
        }
    }

    override fun translateFlow(key: String, vararg substitutions: String): Flow<String> {
        if (!isConfigured) { throw MissingConfigurationException }

        // Derived from currentLanguage, so the flow follows each language that sync loads later.
        val translations = getTranslationFlow(key)
        return TranslatorServiceImplTranslateFlowMap(translations, substitutions)
    }

    override suspend fun setLanguage(languageCode: String) {
        if (!isConfigured) { throw MissingConfigurationException }

        // Choosing a language explicitly disables locale detection for the rest of this instance's
        // life.
        localeDetectionActive.update { false }
        setLanguageCode.update { languageCode }
        sync()
    }

    @Throws(ResponseException::class, DatabaseException::class)
    private suspend fun syncLanguage(languageCode: String) {
        val language = when {
            offlineMode.value -> localSync(languageCode)
            else -> remoteSync(languageCode)
        }
        loadLanguage(language)
    }

    @Throws(ResponseException::class, DatabaseException::class)
    private suspend fun remoteSync(languageCode: String): Language {
        return try {
            // The language is cached only after a successful response.
            translationService.getLanguage(apiKey.value, languageCode, true)
                .also { cacheLanguage(it) }
        } catch (error: ResponseException) {
            // A failed non-primary code retries once with the primary one, for example "de" then
            // "en"; a failure on the primary code is thrown, so the recursion stops after one
            // retry.
            if (languageCode == primaryLanguageCode.value) {
                throw error
            } else {
                remoteSync(primaryLanguageCode.value)
            }
        } catch (exception: ConnectionException) {
            // On a connection failure it falls back to the offline strings for the originally
            // requested code, which may throw MissingBackupStrings.
            localSync(languageCode)
        }
    }

    @Throws(MissingBackupStrings::class, MissingLanguage::class, DatabaseException::class)
    private suspend fun localSync(languageCode: String): Language {
        val offlineStrings = offlineLanguages.value ?: throw MissingBackupStrings
        // A mapped locale, such as "en-US" mapped to "en", is used as mapped; any unmapped code
        // falls to baseLanguage, and if languageMap lacks the result, the requested code is
        // reported.
        val finalLanguageCode = offlineStrings.localeMap[languageCode] ?: offlineStrings.baseLanguage
        val language = offlineStrings.languageMap.find { it.languageCode == finalLanguageCode }
            ?: throw MissingLanguage(languageCode)
        // Offline languages are cached too, so a later init can load them.
        cacheLanguage(language)

        return language
    }

    private fun loadLanguage(language: Language) {
        currentLanguage.update { language }
    }

    @Throws(DatabaseException::class)
    private fun getCachedLanguage(): Language {
        try {
            // The three DAO reads are combined into one language, and any failure among them is
            // wrapped as a DatabaseException.
            val translationMap = translationDao.getTranslationMap()
            val languageCode = languageCodeDao.getLanguageCode()
            val hash = hashDao.getHash()
            return LanguageModel(languageCode, translationMap, hash)
        } catch (error: Exception) {
            // Takes the localized message first, then the plain message, then the exception's
            // text.
            val message = error.localizedMessage ?: error.message ?: error.toString()
            throw DatabaseException(message, error)
        }
    }

    @Throws(DatabaseException::class)
    private suspend fun cacheLanguage(language: Language) {
        try {
            // An equal hash skips the rewrite; the hash is written last, so a failure in an
            // earlier write leaves the old hash and the next attempt is not skipped.
            if (hashDao.getHash() == language.hash) { return }

            translationDao.saveTranslationList(language.translationMap)
            languageCodeDao.setLanguageCode(language.languageCode)
            hashDao.updateHash(language.hash)
        } catch (error: Exception) {
            val message = error.localizedMessage ?: error.message ?: error.toString()
            throw DatabaseException(message, error)
        }
    }

    private fun getTranslation(key: String): String {
        // MissingSyncException means nothing is loaded yet and NoSuchKeyException means the key is
        // absent; translate returns the key for either unless it is fatal.
        val language = currentLanguage.value ?: throw MissingSyncException
        return language.translationMap[key] ?: throw NoSuchKeyException(key)
    }

    private fun getTranslationFlow(key: String): Flow<String> {
        // Emits the key itself while no language is loaded or the key is absent.
        return currentLanguage.map { language -> language?.translationMap?.get(key) ?: key }
    }

    companion object {
        /** identifier for logging. */
        private const val LOGGER_TAG = "TranslatorService"
    }
}
