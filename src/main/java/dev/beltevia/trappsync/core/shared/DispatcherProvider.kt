/*
 * Declares four coroutine dispatchers behind one interface, so that any implementation can supply
 * them.
 */
package dev.beltevia.trappsync.core.shared

import kotlinx.coroutines.CoroutineDispatcher

public interface DispatcherProvider {
    public val main: CoroutineDispatcher
    public val default: CoroutineDispatcher
    public val io: CoroutineDispatcher
    public val unconfined: CoroutineDispatcher
}
