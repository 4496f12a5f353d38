/*
 * Contract for reading and replacing one stored hash string.
 */
package dev.beltevia.trappsync.core.data.local.service

interface HashDao {

    fun getHash(): String

    @Throws(IllegalArgumentException::class)
    suspend fun updateHash(hash: String)
}
