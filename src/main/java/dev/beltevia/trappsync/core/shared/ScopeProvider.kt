/*
 * Declares four coroutine scopes, one per dispatcher kind, that implementations supply.
 */
package dev.beltevia.trappsync.core.shared

import kotlinx.coroutines.CoroutineScope

public interface ScopeProvider {
    public val main: CoroutineScope
    public val default: CoroutineScope
    public val io: CoroutineScope
    public val unconfined: CoroutineScope
}
