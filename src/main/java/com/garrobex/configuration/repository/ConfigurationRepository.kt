/*
 * Declares the suspend calls for app configuration: remote entries picked by variant, the country
 * list for an app name, a terms record, and the saved country and changelog flag kept on the
 * device.
 */
package com.garrobex.configuration.repository

import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.data.model.AccountServices
import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.data.model.ForceUpdateStatus
import com.garrobex.configuration.data.model.HomeInformationConfig
import com.garrobex.configuration.data.model.PayvetCGU

interface ConfigurationRepository {
    /**
     * The implementation in this document only delegates to the data source's refreshConfig.
     */
    suspend fun refresh()
    /**
     * Matching on appName is case-sensitive, and any other name, including an empty one, gets the
     * Garrobex country list.
     */
    suspend fun listCountries(appName : String): List<CountryConfig>
    /**
     * With the implementation below, this is null until saveCurrentCountryConfig has stored a
     * country under the same preference key.
     */
    suspend fun getCurrentCountryConfig(): CountryConfig?
    suspend fun getAccountMenu(variant: String): AccountMenu?
    suspend fun getAccountServicesList(variant: String): AccountServices?
    suspend fun getHomeInformationConfig(variant: String): HomeInformationConfig?
    suspend fun getAnouncement(variant: String): Anouncement?
    suspend fun getForceUpdateStatus(variant: String): ForceUpdateStatus?
    suspend fun getChangelog(variant: String): Changelog?
    suspend fun setShowChangelogStatus(show: Boolean)
    suspend fun saveCurrentCountryConfig(countryConfig: CountryConfig)
    /**
     * Unlike the other remote getters, this takes no variant.
     */
    suspend fun getPayvetCGU(): PayvetCGU?
}
