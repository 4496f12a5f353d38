/*
 * Replaces the dictionary held in one property of a managed object with the entries of a captured
 * RealmAny dictionary. Invoking it opens the native dictionary for the property, empties it, and
 * then fills it through a map operator that passes the update policy and the shared object cache
 * on to putAll.
 */
package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/** Replaces the dictionary stored in the property [key] with the entries of the captured [RealmAny] dictionary. */
class TranslationRealmModelDictionarySetter4(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // Clearing before putAll makes the write a full replacement, so keys missing from the new
        // dictionary do not survive.
        RealmInterop.realm_dictionary_clear(nativePointer)
        // The entries come from the captured value, not from the argument; a value that is not a
        // RealmAny makes the cast throw.
        realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            nativePointer,
            false,
            false
        ).putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
