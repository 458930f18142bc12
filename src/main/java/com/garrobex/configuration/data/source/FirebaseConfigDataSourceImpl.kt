/*
 * Reads configuration stored as JSON strings in Firebase Remote Config and turns each into model
 * objects with Gson. refreshConfig fetches and activates remote values and suspends until that
 * finishes; every getter then reads the currently active string for its key and parses it
 * synchronously, so callers wanting fresh data call refreshConfig first. Country list keys are
 * companion constants routed through one private helper, while the other keys come from a Keys
 * value built on each call.
 */
package com.garrobex.configuration.data.source

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.data.model.AccountServices
import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.data.model.ForceUpdateStatus
import com.garrobex.configuration.data.model.HomeInformationConfig
import com.garrobex.configuration.data.model.PayvetCGU
import com.garrobex.configuration.utils.isDevEnv

import kotlinx.coroutines.tasks.await

class FirebaseConfigDataSourceImpl(
    private val gson: Gson,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : FirebaseConfigDataSource {

    /**
     * Remote Config key names for the three country lists; each is passed to getCountryConfig by
     * exactly one public getter.
     */
    companion object {
        const val CONFIG_BULLE_BLEUE_COUNTRIES = "config_bullebleue_countries"
        const val CONFIG_JIM_JOE_COUNTRIES = "config_jimjoe_countries"
        const val CONFIG_GARROBEX_COUNTRIES = "config_sv_countries"
    }

    /**
     * await suspends the coroutine until the Firebase task completes and rethrows its failure as
     * an exception, so a failed fetch propagates to the caller instead of being swallowed here.
     */
    override suspend fun refreshConfig() {
        firebaseRemoteConfig.fetchAndActivate().await()
    }

    override suspend fun getJimJoeCountryConfigs(): List<CountryConfig> {
        return getCountryConfig(CONFIG_JIM_JOE_COUNTRIES)
    }

    override suspend fun getBulleBleueCountryConfigs(): List<CountryConfig> {
        return getCountryConfig(CONFIG_BULLE_BLEUE_COUNTRIES)
    }

    override suspend fun getGarrobexCountryConfigs(): List<CountryConfig> {
        return getCountryConfig(CONFIG_GARROBEX_COUNTRIES)
    }

    override suspend fun getHomeInformationsConfigs(): List<HomeInformationConfig> {
        val homeInformationConfig =
            firebaseRemoteConfig.getString(getRemoteConfigKeys().homeInformation)
        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so Gson
        // builds HomeInformationConfig objects instead of generic maps; the same pattern repeats
        // in each getter with its own model type.
        val type = object : TypeToken<ArrayList<HomeInformationConfig>>() {}.type
        return gson.fromJson(homeInformationConfig, type)
    }

    override suspend fun getAnouncementDialog(): List<Anouncement> {
        val announcement =
            firebaseRemoteConfig.getString(getRemoteConfigKeys().announcement)
        val type = object : TypeToken<ArrayList<Anouncement>>() {}.type
        return gson.fromJson(announcement, type)
    }

    /**
     * Shared parser for the country getters; the argument is the Remote Config key, and the call
     * reads only locally active values with no I/O, which is why it need not suspend.
     */
    private fun getCountryConfig(app: String): List<CountryConfig> {
        val bbCountryConfig = firebaseRemoteConfig.getString(app)
        val type = object : TypeToken<ArrayList<CountryConfig>>() {}.type
        return gson.fromJson(bbCountryConfig, type)
    }

    override suspend fun getForceUpdateStatus(): List<ForceUpdateStatus> {
        val forceUpdateStatus =
            firebaseRemoteConfig.getString(getRemoteConfigKeys().forceUpdate)
        val type = object : TypeToken<ArrayList<ForceUpdateStatus>>() {}.type
        return gson.fromJson(forceUpdateStatus, type)
    }

    /**
     * When isDevEnv("production") returns true the menu is read from the accountMenuDev key,
     * otherwise from accountMenu; both branches parse the same ArrayList<AccountMenu> type.
     */
    override suspend fun getAccountMenu(): List<AccountMenu> = if (isDevEnv("production")) {
        val accountMenu = firebaseRemoteConfig.getString(getRemoteConfigKeys().accountMenuDev)
        val type = object : TypeToken<ArrayList<AccountMenu>>() {}.type
        gson.fromJson(accountMenu, type)
    } else {
        val accountMenu = firebaseRemoteConfig.getString(getRemoteConfigKeys().accountMenu)
        val type = object : TypeToken<ArrayList<AccountMenu>>() {}.type
        gson.fromJson(accountMenu, type)
    }

    override suspend fun getAccountServicesList(): List<AccountServices> {
        val accountServicesList =
            firebaseRemoteConfig.getString(getRemoteConfigKeys().accountServiceList)
        val type = object : TypeToken<ArrayList<AccountServices>>() {}.type
        return gson.fromJson(accountServicesList, type)
    }

    override suspend fun getChangelog(): List<Changelog> {
        val changelog = firebaseRemoteConfig.getString(getRemoteConfigKeys().changelogDialog)
        val type = object : TypeToken<ArrayList<Changelog>>() {}.type
        return gson.fromJson(changelog, type)
    }

    override suspend fun getPayvetCGUs(): PayvetCGU? {
        val cguString = firebaseRemoteConfig.getString(getRemoteConfigKeys().payvetCgus)
        // Unlike the other getters this key holds a single JSON object, so the token targets
        // PayvetCGU itself rather than a list.
        val type = object : TypeToken<PayvetCGU>() {}.type
        return gson.fromJson(cguString, type)
    }

    /**
     * Creates a fresh Keys value on each call; the strings are fixed, so every getter always sees
     * the same names.
     */
    private fun getRemoteConfigKeys(): Keys = Keys(
        changelogDialog = "android_changelog_dialog",
        accountServiceList = "android_account_services_list",
        accountMenuDev = "android_account_menu_dev",
        accountMenu = "android_account_menu",
        forceUpdate = "android_force_update_dialog",
        announcement = "android_anouncement_app_dialog",
        homeInformation = "android_home_information_dialog",
        payvetCgus = "last_payvet_cgu_date",
    )

    data class Keys(
        val changelogDialog: String,
        val accountServiceList: String,
        val accountMenuDev: String,
        val accountMenu: String,
        val forceUpdate: String,
        val announcement: String,
        val homeInformation: String,
        val payvetCgus: String,
    )

}
