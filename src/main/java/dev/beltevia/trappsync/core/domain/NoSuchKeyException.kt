package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when a key doesn't exist in the database.
 * @param keyValue The key that doesn't exist.
 */
class NoSuchKeyException(keyValue: String) :
    DatabaseException("The key \"$keyValue\" doesn't exist", Throwable("The key \"$keyValue\" doesn't exist"))
