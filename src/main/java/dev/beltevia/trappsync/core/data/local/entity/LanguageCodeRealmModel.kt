package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm object keyed by its language code; stored column is "language_code".
 */
class LanguageCodeRealmModel(
    @PrimaryKey
    @PersistedName("language_code")
    var languageCode: String = ""
) : RealmObject {
    // Realm needs a no-argument constructor to create managed instances
    constructor() : this("")
}
