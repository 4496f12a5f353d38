/*
 * Keeps the hash as a Realm record that is replaced as a whole on every update.
 */
package dev.beltevia.trappsync.core.data.local.service

import dev.beltevia.trappsync.core.data.local.entity.HashRealmModel
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query

internal class HashDaoImpl(private val realm: Realm) : HashDao {

    override fun getHash(): String {
        val hash = realm.query<HashRealmModel>().find().firstOrNull()
        // Reads the first stored record, or an empty string when none exists.
        return hash?.hash ?: ""
    }

    override suspend fun updateHash(hash: String) {
        realm.write {
            // Clearing every record in the same write leaves only the new one afterward.
            delete(HashRealmModel::class)
            copyToRealm(HashRealmModel(hash = hash))
        }
    }

    companion object {
        const val HASH = "hash"
    }
}
