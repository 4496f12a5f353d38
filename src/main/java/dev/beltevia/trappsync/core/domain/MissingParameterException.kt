package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when there is a missing parameter for replacing placeholders in a string.
 * @param parameterPosition The position of the missing parameter.
 */
class MissingParameterException(parameterPosition: Int = -1) : ReplacingException(
    message = when {
        /**
         * The default of -1 means no position is known, giving the generic message instead.
         */
        parameterPosition != -1 -> "The $parameterPosition parameter is not being provided"
        else -> "No parameter is being provided"
    }
)
