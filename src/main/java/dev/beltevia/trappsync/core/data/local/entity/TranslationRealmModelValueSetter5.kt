/*
 * Writes a ready-made RealmValue transport into one property of a managed object, with no import,
 * cache or allocator step, so the caller owns the transport's memory.
 */
package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/** Writes a primitive [RealmValue] straight into the property [key]. */
class TranslationRealmModelValueSetter5(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
    }
}
