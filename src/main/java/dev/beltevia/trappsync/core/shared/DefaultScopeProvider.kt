/*
 * Builds a coroutine scope for each dispatcher kind from the dispatchers of the given
 * DispatcherProvider.
 */
package dev.beltevia.trappsync.core.shared

import kotlinx.coroutines.CoroutineScope

internal class DefaultScopeProvider(
    private val dispatcher: DispatcherProvider,
) : ScopeProvider {

    /**
     * Each read creates a fresh scope with its own Job, so cancelling one scope never cancels
     * another.
     */
    override val main: CoroutineScope
        get() = CoroutineScope(dispatcher.main)

    override val default: CoroutineScope
        get() = CoroutineScope(dispatcher.default)

    override val io: CoroutineScope
        get() = CoroutineScope(dispatcher.io)

    override val unconfined: CoroutineScope
        get() = CoroutineScope(dispatcher.unconfined)
}
