package dev.beltevia.trappsync.core.domain

/**
 * Data class that represents a language.
 * @param languageCode The language code.
 * @param translationMap The translation map (key-value).
 * @param hash The hash of the language.
 */
data class LanguageModel(
    override val languageCode: String,
    override val translationMap: Map<String, String>,
    override val hash: String
) : Language
