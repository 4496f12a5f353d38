/*
 * Replaces the list held in one property of a managed object with the elements of a captured
 * RealmAny list. Invoking it opens the native list for the property, empties it, and then inserts
 * the new elements through a list operator that takes the update policy and the shared object
 * cache, returning what insertAll returns.
 */
package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/** Replaces the list stored in the property [key] with the elements of the captured [RealmAny] list. */
class TranslationRealmModelListSetter3(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, key)
        // Clearing first means the old elements are dropped rather than kept after the new ones.
        RealmInterop.realm_list_clear(nativePointer)
        // Inserting at index 0 into the emptied list keeps the source order; for example, elements
        // a, b, c end up at positions 0, 1, 2.
        return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            nativePointer,
            false,
            false
        ).insertAll(
            0,
            (value as RealmAny).asList(),
            updatePolicy,
            cache
        )
    }
}
