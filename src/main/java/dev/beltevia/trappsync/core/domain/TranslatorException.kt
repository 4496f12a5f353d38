/*
 * Sealed base of translator errors, with message and optional cause.
 */
package dev.beltevia.trappsync.core.domain

sealed class TranslatorException(message: String, throwable: Throwable? = null) : Exception(message, throwable)
