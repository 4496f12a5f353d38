package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm requires default values here for its no-arg constructor; id is the unique key.
 */
class TranslationRealmModel(
    @PrimaryKey var id: String = "",
    var translation: String = "",
) : RealmObject {
    // Realm needs a no-argument constructor to create managed instances
    constructor() : this("", "")
}
