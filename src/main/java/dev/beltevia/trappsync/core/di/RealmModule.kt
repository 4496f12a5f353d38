/*
 * Opens one Realm database over the translation, hash and language code models, and shares it
 * among three DAOs that the providers hand out. All fields are set up the first time RealmModule
 * is accessed, so the first call to any provider opens the database, and later calls return the
 * same DAO objects.
 */
package dev.beltevia.trappsync.core.di

import dev.beltevia.trappsync.core.data.local.entity.HashRealmModel
import dev.beltevia.trappsync.core.data.local.entity.LanguageCodeRealmModel
import dev.beltevia.trappsync.core.data.local.entity.TranslationRealmModel
import dev.beltevia.trappsync.core.data.local.service.HashDao
import dev.beltevia.trappsync.core.data.local.service.HashDaoImpl
import dev.beltevia.trappsync.core.data.local.service.LanguageCodeDao
import dev.beltevia.trappsync.core.data.local.service.LanguageCodeDaoImpl
import dev.beltevia.trappsync.core.data.local.service.TranslationDao
import dev.beltevia.trappsync.core.data.local.service.TranslationDaoImpl

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

/**
 * Module to provide realm dependencies
 */
object RealmModule {

    private val realmConfiguration: RealmConfiguration =
        RealmConfiguration.Builder(
            setOf(
                TranslationRealmModel::class,
                HashRealmModel::class,
                LanguageCodeRealmModel::class
            )
        ).schemaVersion(2)
            .build()

    /**
     * Declared after the configuration because property initializers run in order, and this one
     * needs the configuration to be built already.
     */
    private val realm: Realm = Realm.open(realmConfiguration)

    /**
     * All three DAOs wrap the same realm, so their reads and writes go to one database.
     */
    private val translationDAO: TranslationDao = TranslationDaoImpl(realm)
    private val hashDAO: HashDao = HashDaoImpl(realm)
    private val languageCodeDAO: LanguageCodeDao = LanguageCodeDaoImpl(realm)

    /**
     * Provides a single instance of [TranslationDao]
     * @return [TranslationDao] instance
     */
    internal fun providesTranslationDao(): TranslationDao {
        // Every call returns the same instance; being internal, it is hidden outside the module,
        // unlike the other two providers.
        return translationDAO
    }

    /**
     * Provides a single instance of [HashDao]
     * @return [HashDao] instance
     */
    fun providesHashDao(): HashDao {
        return hashDAO
    }

    /**
     * Provides a single instance of [LanguageCodeDao]
     * @return [LanguageCodeDao] instance
     */
    fun providesLanguageCodeDao(): LanguageCodeDao {
        return languageCodeDAO
    }
}
