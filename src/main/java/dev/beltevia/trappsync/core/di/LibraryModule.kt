package dev.beltevia.trappsync.core.di

import dev.beltevia.trappsync.core.shared.DefaultDispatcherProvider
import dev.beltevia.trappsync.core.shared.DefaultScopeProvider
import dev.beltevia.trappsync.core.shared.DispatcherProvider
import dev.beltevia.trappsync.core.shared.ScopeProvider

/**
 * Module to provide the core dependencies
 */
object LibraryModule {

    /**
     * Provides a new instance of the dispatcher
     * @return the dispatcher
     */
    fun providesDispatcher(): DispatcherProvider = DefaultDispatcherProvider()

    /**
     * Provides a new instance of the scope
     * @return the scope
     */
    fun providesScope(): ScopeProvider = DefaultScopeProvider(
        dispatcher = providesDispatcher()
    )
}
