/*
 * Answers configuration queries from two stores: a remote-config data source, whose lists are
 * filtered here by variant and for several types by locale, and SharedPreferences for state kept
 * on the device. The chosen country is written as Gson JSON under one key and read back with the
 * same Gson. The changelog flag is a boolean under a key that carries the version code 501200.
 * Each variant getter scans the whole list the data source returns and gives the first match or
 * null.
 */
package com.garrobex.configuration.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.data.model.AccountServices
import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.data.model.ForceUpdateStatus
import com.garrobex.configuration.data.model.HomeInformationConfig
import com.garrobex.configuration.data.model.PayvetCGU
import com.garrobex.configuration.data.source.FirebaseConfigDataSource
import java.util.Locale

class ConfigurationRepositoryImpl(
    private val gson : Gson,
    private val firebaseConfigDataSource: FirebaseConfigDataSource,
    private val sharedPreferences: SharedPreferences
) : ConfigurationRepository {

    /**
     * CONFIG is the one preference key shared by saveCurrentCountryConfig and
     * getCurrentCountryConfig.
     */
    companion object {
        private const val CONFIG = "CONFIG"
        private const val BULLEBLEUE_APP_NAME = "bullebleue"
        private const val JIMJOE_APP_NAME = "jimJoe"
    }

    /**
     * The version code is appended at each use, so the reader and the writer of the flag must
     * append the same number.
     */
    private val SHOW_CHANGELOG = "SHOW_CHANGELOG_"

    override suspend fun refresh() {
        firebaseConfigDataSource.refreshConfig()
    }

    override suspend fun listCountries(appName: String): List<CountryConfig> {
        return when(appName) {
            BULLEBLEUE_APP_NAME -> firebaseConfigDataSource.getBulleBleueCountryConfigs()
            JIMJOE_APP_NAME -> firebaseConfigDataSource.getJimJoeCountryConfigs()
            else -> firebaseConfigDataSource.getGarrobexCountryConfigs()
        }
    }

    /**
     * A missing key gives null. A stored value that is not valid CountryConfig JSON makes Gson
     * throw.
     */
    override suspend fun getCurrentCountryConfig(): CountryConfig? {
        return sharedPreferences.getString(CONFIG, null)?.let {
            gson.fromJson(it, CountryConfig::class.java)
        }
    }

    /**
     * The first entry whose variant equals the argument wins, and later duplicates are ignored.
     * Because forEach is inline, the return inside it leaves the whole function.
     */
    override suspend fun getAccountMenu(variant: String): AccountMenu? {
        firebaseConfigDataSource.getAccountMenu().forEach { accountMenu ->
            if(accountMenu.variant == variant)
                return accountMenu
        }
        return null
    }

    /**
     * This uses the same first-match scan as getAccountMenu.
     */
    override suspend fun getAccountServicesList(variant: String): AccountServices? {
        firebaseConfigDataSource.getAccountServicesList().forEach { accountServices ->
            if(accountServices.variant == variant)
                return accountServices
        }
        return null
    }

    /**
     * There are two passes. The first looks for the variant with locale equal to the device
     * language code, and the second for the same variant with locale en. With device language fr
     * and entries (A,en) and (A,fr), the call returns the fr entry. With only (A,en), it returns
     * that one. With only (A,de), it returns null.
     */
    override suspend fun getHomeInformationConfig(variant: String): HomeInformationConfig? {
        var homeInformationConfig : HomeInformationConfig? = null
        val list = firebaseConfigDataSource.getHomeInformationsConfigs()
        for (config in list) {
            // Locale is compared to the bare language code, so an entry stored with a region, such
            // as fr-FR, never matches in this pass.
            if(config.variant == variant && config.locale == Locale.getDefault().language) {
                homeInformationConfig = config
                break
            }
        }
        if(homeInformationConfig == null) {
            list.forEach { config ->
                if(config.variant == variant && config.locale == "en") {
                    return config
                }
            }
            return null
        }
        return homeInformationConfig
    }

    /**
     * This is the same locale-then-en lookup as getHomeInformationConfig, over the announcement
     * list.
     */
    override suspend fun getAnouncement(variant: String): Anouncement? {
        var anouncement : Anouncement? = null
        val list = firebaseConfigDataSource.getAnouncementDialog()
        for (config in list) {
            if(config.variant == variant && config.locale == Locale.getDefault().language) {
                anouncement = config
                break
            }
        }
        if(anouncement == null) {
            list.forEach { config ->
                if(config.variant == variant && config.locale == "en") {
                    return config
                }
            }
            return null
        }
        return anouncement
    }

    /**
     * This is the same lookup again. With no entry for the variant in either locale, the result is
     * null.
     */
    override suspend fun getForceUpdateStatus(variant: String): ForceUpdateStatus? {
        var forceUpdateStatus : ForceUpdateStatus? = null
        val list = firebaseConfigDataSource.getForceUpdateStatus()
        for (config in list) {
            if(config.variant == variant && config.locale == Locale.getDefault().language) {
                forceUpdateStatus = config
                break
            }
        }
        if(forceUpdateStatus == null) {
            list.forEach { config ->
                if(config.variant == variant && config.locale == "en") {
                    return config
                }
            }
            return null
        }
        return forceUpdateStatus
    }

    /**
     * Only entries with versionCode 501200 count, and the result is withheld when the stored flag
     * is false.
     */
    override suspend fun getChangelog(variant: String): Changelog? {
        var changelog : Changelog? = null
        val list = firebaseConfigDataSource.getChangelog()
        // The flag defaults to true, so before setShowChangelogStatus is first called a matching
        // changelog is returned.
        val showChangelog = sharedPreferences.getBoolean(SHOW_CHANGELOG + 501200, true)
        for (config in list) {
            if(config.variant == variant && config.locale == Locale.getDefault().language && config.versionCode == 501200) {
                changelog = config
                break
            }
        }
        if(changelog == null) {
            for (config in list) {
                if(config.variant == variant && config.locale == "en" && config.versionCode == 501200) {
                    changelog = config
                    break
                }
            }
        }
        return if(showChangelog) changelog else null
    }

    /**
     * This writes the key getChangelog reads. apply updates the in-memory preferences at once, so
     * the next getChangelog sees the new value.
     */
    override suspend fun setShowChangelogStatus(show: Boolean) {
        sharedPreferences.edit().putBoolean(SHOW_CHANGELOG + 501200, show).apply()
    }

    /**
     * This overwrites any previously saved country.
     */
    override suspend fun saveCurrentCountryConfig(countryConfig: CountryConfig) {
        sharedPreferences.edit().putString(CONFIG, gson.toJson(countryConfig)).apply()
    }

    /**
     * The value comes back as the data source gives it, with no variant or locale filter.
     */
    override suspend fun getPayvetCGU(): PayvetCGU? {
        return firebaseConfigDataSource.getPayvetCGUs()
    }
}
