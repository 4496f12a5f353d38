/*
 * Singleton replacing error whose message reports an unused parameter.
 */
package dev.beltevia.trappsync.core.domain

data object UnusedParameterException :
    ReplacingException(
        message = "A parameter is not being used"
    )
