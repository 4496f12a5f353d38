/*
 * Serializable wire form of a Language: the JSON field keySet fills translationMap, while
 * languageCode and hash keep their own names.
 */
package dev.beltevia.trappsync.core.data.remote.dto

import dev.beltevia.trappsync.core.domain.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LanguageRemoteModel(
    @SerialName("languageCode")
    override val languageCode: String,
    @SerialName("keySet")
    override val translationMap: Map<String, String>,
    @SerialName("hash")
    override val hash: String
) : Language
