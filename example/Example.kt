package dev.beltevia.trappsync.example

import dev.beltevia.trappsync.core.Translator
import dev.beltevia.trappsync.core.domain.TranslatorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The part of an Android app that uses the library, run under Robolectric as its Android host,
 * against the backend that the build points BuildConfig.BASE_URL at (see README).
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() = runBlocking {
        val translator = Translator.init {
            apiKey = "example-key"
            primaryLanguage = "en"
        }
        println("state: ${translator.state.value}")

        val collecting = launch(Dispatchers.Unconfined) {
            translator.translateFlow("welcome", "Ana").collect { println("flow: $it") }
        }
        translator.sync()
        show(translator)
        translator.setLanguage("de")
        show(translator)
        collecting.cancel()
    }

    private fun show(translator: TranslatorService) {
        println("state: ${translator.state.value}")
        println("title: ${translator.translate("title")}")
        println("welcome: ${translator.translate("welcome", "Ana")}")
        println("missing: ${translator.translate("missing")}")
    }
}
