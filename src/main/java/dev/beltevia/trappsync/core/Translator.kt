/*
 * Holds one shared translation service; init seeds a builder from a config, applies the caller's
 * overrides, then configures and returns that same service.
 */
package dev.beltevia.trappsync.core

import dev.beltevia.trappsync.core.domain.DoubleConfigurationException
import dev.beltevia.trappsync.core.domain.TranslatorConfig
import dev.beltevia.trappsync.core.domain.TranslatorService
import dev.beltevia.trappsync.core.domain.TranslatorServiceImpl

object Translator {

    val instance: TranslatorService = TranslatorServiceImpl()

    @Throws(DoubleConfigurationException::class)
    fun init(
        config: TranslatorConfig = TranslatorConfig(),
        builderAction: TranslatorBuilder.() -> Unit = {}
    ): TranslatorService {
        val builder = TranslatorBuilder(
            config = config
        )
        // Runs before build, so assignments in the lambda override values copied from config.
        builderAction(builder)
        return builder.build(instance)
    }

}
