package dev.beltevia.trappsync.core.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Translator service
 */
interface TranslatorService {

    /**
     * Current lifecycle stage of the service; being a StateFlow, it always holds a value that
     * collectors receive on subscription.
     */
    val state: StateFlow<TranslatorState>

    /**
     * Creates a new translator instance with the given [configuration].
     */
    @Throws(DoubleConfigurationException::class, IllegalArgumentException::class)
    fun init(configuration: TranslatorConfig)

    /**
     * Attempt to synchronize the cached languages
     * with its sources, and updates them if possible.
     */
    @Throws(MissingConfigurationException::class, MissingBackupStrings::class, MissingLanguage::class)
    suspend fun sync()

    /**
     * Synchronously returns the translation
     * of the given [key], from the primary language
     * of the current instance.
     *
     * @throws MissingSyncException If the instance, at
     * its first call, has not yet synchronized the primary
     * language.
     */
    @Throws(MissingConfigurationException::class, MissingSyncException::class)
    fun translate(key: String, vararg substitutions: String): String

    /**
     * Returns an observable flow of the translation from
     * the primary language of the given [key].
     *
     * @throws MissingSyncException If the instance, at
     * its first call, has not yet synchronized the primary
     * language.
     */
    @Throws(MissingConfigurationException::class, MissingSyncException::class)
    fun translateFlow(key: String, vararg substitutions: String): Flow<String>

    /**
     * Sets the current language
     * of the application.
     * This should only be used if the application
     * is manually updating the language, and not
     * while the locale has not been disabled.
     */
    @Throws(MissingConfigurationException::class, MissingBackupStrings::class, MissingLanguage::class)
    suspend fun setLanguage(languageCode: String)
}
