package dev.beltevia.trappsync.core.domain

/**
 * Interface that represents a set of offline languages and
 * their corresponding translations.
 * @see Language
 * @see LanguageModel
 */
interface OfflineLanguages {

    /**
     * The set of languages and their corresponding translations.
     */
    val languageMap: Set<Language>

    /**
     * The base language code.
     */
    val baseLanguage: String

    /**
     * A map that associates language codes with their corresponding locale data.
     */
    val localeMap: Map<String, String>
}
