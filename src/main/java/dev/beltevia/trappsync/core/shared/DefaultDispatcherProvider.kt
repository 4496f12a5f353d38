/*
 * Implements DispatcherProvider by handing each getter the matching standard kotlinx Dispatchers
 * object.
 */
package dev.beltevia.trappsync.core.shared

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class DefaultDispatcherProvider : DispatcherProvider {

    /**
     * Dispatchers.Main needs a platform main-thread dispatcher at runtime, and using it without
     * one throws.
     */
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main

    override val default: CoroutineDispatcher
        get() = Dispatchers.Default

    override val io: CoroutineDispatcher
        get() = Dispatchers.IO

    override val unconfined: CoroutineDispatcher
        get() = Dispatchers.Unconfined
}
