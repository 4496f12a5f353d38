/*
 * Writes a RealmAny dictionary into one property of a managed Realm object through Realm's
 * internal interop layer. The property is set to a dictionary, emptied, then filled from the
 * stored value with the given update policy and object cache.
 */
package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

class LanguageCodeRealmModelDictionarySetter(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache,
) : (RealmAny) -> Unit {
    // Replaces the stored dictionary with the entries of the given RealmAny dictionary.
    override fun invoke(realmValue: RealmAny) {
        val dictionaryPtr = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing first stops old keys that are absent from the new entries from surviving, since
        // putAll only adds or overwrites.
        RealmInterop.realm_dictionary_clear(dictionaryPtr)
        val op = realmAnyMapOperator(obj.mediator, obj.owner, dictionaryPtr, false, false)
        // Throws ClassCastException if value is not a RealmAny.
        op.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
