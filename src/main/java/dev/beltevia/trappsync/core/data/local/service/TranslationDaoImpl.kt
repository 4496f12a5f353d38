/*
 * Stores translations as Realm records whose id is the key and whose translation is the text.
 * Lookups run as synchronous queries. The per-key flow emits again whenever its query results
 * change. Saving runs in a suspending write transaction that clears all records before it inserts
 * the new map, so readers see the whole new set at once.
 */
package dev.beltevia.trappsync.core.data.local.service

import dev.beltevia.trappsync.core.data.local.entity.TranslationRealmModel
import dev.beltevia.trappsync.core.domain.NoSuchKeyException
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TranslationDaoImpl(private val realm: Realm) : TranslationDao {

    override fun isEmpty(): Boolean {
        return realm.query<TranslationRealmModel>().find().isEmpty()
    }

    override fun getTranslation(key: String): String {
        // Binds the key as query argument $0 against the id field, and first() limits the result
        // to one match.
        val query = realm.query<TranslationRealmModel>("$ID == $0", key).first()
        val model = query.find()
        // A missing key raises NoSuchKeyException with the key, rather than an empty string.
        return model?.translation ?: throw NoSuchKeyException(key)
    }

    override fun getTranslationFlow(key: String): Flow<String?> {
        return realm.query<TranslationRealmModel>("$ID == $0", key)
            .asFlow()
            .map { it.list.firstOrNull()?.translation }
    }

    override fun getTranslationMap(): Map<String, String> {
        val translationList = realm.query<TranslationRealmModel>().find()
        // associate keeps the last value if two records share an id.
        return translationList.associate { it.id to it.translation }
    }

    override suspend fun saveTranslationList(translationMap: Map<String, String>) {
        realm.write {
            // Clearing first drops keys that are absent from the new map. An empty map leaves no
            // translations.
            delete(TranslationRealmModel::class)
            for ((key, value) in translationMap) {
                // UpdatePolicy.ALL makes a record whose primary key already exists update in place
                // instead of throwing.
                copyToRealm(TranslationRealmModel(id = key, value), UpdatePolicy.ALL)
            }
        }
    }

    companion object {
        const val ID = "id"
        const val TRANSLATION = "translation"
    }
}
