package dev.beltevia.trappsync.core.domain

/**
 * Exception thrown when there are no backup strings provided.
 */
data object MissingBackupStrings :
    BackupStringsException(
        "No offline strings provided. Make sure you've applied " +
                "the plugin and configured the service correctly.",
        null
    )
