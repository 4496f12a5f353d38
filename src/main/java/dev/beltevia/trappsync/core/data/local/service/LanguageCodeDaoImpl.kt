/*
 * Keeps the language code as a Realm record that is rewritten as a whole on each set. The getter
 * and setter share only the Realm, so a set is seen by later reads.
 */
package dev.beltevia.trappsync.core.data.local.service

import dev.beltevia.trappsync.core.data.local.entity.LanguageCodeRealmModel
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query

internal class LanguageCodeDaoImpl(private val realm: Realm) : LanguageCodeDao {

    override fun getLanguageCode(): String {
        val languageCode = realm.query<LanguageCodeRealmModel>().find().firstOrNull()
        // Takes the first stored record and falls back to an empty string when none exists.
        return languageCode?.languageCode ?: ""
    }

    override suspend fun setLanguageCode(languageCode: String) {
        realm.write {
            // Deleting all records in the same write transaction leaves only the new code.
            delete(LanguageCodeRealmModel::class)
            copyToRealm(LanguageCodeRealmModel(languageCode = languageCode))
        }
    }

    companion object {
        const val LANGUAGE_CODE = "language_code"
    }
}
