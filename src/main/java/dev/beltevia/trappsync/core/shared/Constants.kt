/*
 * Holds one compile-time constant, the base address string for the API.
 */
package dev.beltevia.trappsync.core.shared

object Constants {
    const val BASE_URL = "https://api.service.example"
}
