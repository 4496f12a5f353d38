/*
 * Sets an object link property from a RealmAny that holds a Realm object. Invoking it extracts the
 * object and checks that the owning object is still valid. A managed object is used as it is,
 * provided it belongs to the same realm reference, while an unmanaged one is first copied in with
 * the update policy and the shared cache. A reference to the result is then written through a
 * transport built in native memory, and that memory is released afterwards.
 */
package dev.beltevia.trappsync.core.data.local.entity

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/** Stores the object held by a [RealmAny] in the property [key], importing it first when it is unmanaged. */
class TranslationRealmModelObjectSetter6(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // A RealmAny holding no object yields null here, which carries through as a null reference
        // below.
        val value = realmValue.asRealmObject(BaseRealmObject::class)
        obj.checkValid()
        val mediator = obj.mediator
        val realmReference = obj.owner
        // A managed object whose owner differs from this object's owner fails the require with
        // IllegalArgumentException; only objects with no realm reference are copied into the live
        // realm.
        val imported = value?.let { realmObject ->
            realmObject.realmObjectReference?.let { reference ->
                require(reference.owner == realmReference) { "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit." }
                realmObject
            } ?: copyToRealm(
                mediator,
                realmReference.asValidLiveRealmReference(),
                realmObject,
                updatePolicy,
                cache
            )
        }
        // Always read after the import, because a copied object only gets its managed reference
        // from copyToRealm.
        val objRef = imported?.realmObjectReference
        // The transport lives in memory owned by this allocator. It is freed after
        // setValueTransportByKey has used it, or has failed.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        // The finally block frees the allocator even when setValueTransportByKey throws.
        try {
            RealmObjectHelper.setValueTransportByKey(obj, key, allocator.realmObjectTransport(objRef))
        } finally {
            allocator.free()
        }
    }
}
