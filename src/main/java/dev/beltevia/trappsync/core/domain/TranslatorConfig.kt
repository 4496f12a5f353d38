package dev.beltevia.trappsync.core.domain

/**
 * Configuration of the translator service.
 *
 * @property apiKey The api key of the Trapp-Sync to connect to.
 * @property primaryLanguage The primary language of the service.
 * @property localeDetection Indicates if the service shall take the
 * locale of the system language into account (enabled by default).
 * @property offlineMode Indicates if the service shall run locally.
 * @property offlineLanguages The local languages of the service
 * in offline mode.
 */
data class TranslatorConfig(
    val apiKey: String = "",
    val primaryLanguage: String = "",
    val localeDetection: Boolean = true,
    val offlineMode: Boolean = false,
    val offlineLanguages: OfflineLanguages? = null,
)
