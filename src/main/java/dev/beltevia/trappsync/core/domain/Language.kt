package dev.beltevia.trappsync.core.domain

/**
 * Interface that represents a language.
 */
interface Language {

    /**
     * The language code.
     */
    val languageCode: String

    /**
     * The translation map (key-value).
     */
    val translationMap: Map<String, String>

    /**
     * The hash of the language.
     */
    val hash: String
}
