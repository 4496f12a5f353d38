/*
 * Lifecycle stages the service publishes through its state flow.
 */
package dev.beltevia.trappsync.core.domain

/**
 * Sealed, so an exhaustive when needs no else branch.
 */
sealed interface TranslatorState {
    data object NotInitialized : TranslatorState
    data object Initialized : TranslatorState
    data object GettingTranslations : TranslatorState
    data object UpdatingTranslations : TranslatorState
    data object Ready : TranslatorState
}
