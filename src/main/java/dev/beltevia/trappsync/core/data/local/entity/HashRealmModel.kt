package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Each hash string is stored at most once, since it is the primary key.
 */
class HashRealmModel(
    @PrimaryKey var hash: String,
) : RealmObject {
    // Realm needs a no-argument constructor to create managed instances
    constructor() : this("")
}
