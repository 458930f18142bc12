/*
 * Declares the contract for loading app configuration from Firebase: one call to refresh remote
 * values and one getter per configuration section, each suspending and returning parsed model
 * objects.
 */
package com.garrobex.configuration.data.source

import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.data.model.AccountServices
import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.data.model.ForceUpdateStatus
import com.garrobex.configuration.data.model.HomeInformationConfig
import com.garrobex.configuration.data.model.PayvetCGU

/**
 * Source to fetch configuration from Firebase
 * */
interface FirebaseConfigDataSource {
    /**
     * Refreshes remote values so later getter calls can see them; in the implementation the
     * getters read only already active values and never fetch on their own.
     */
    suspend fun refreshConfig()
    suspend fun getJimJoeCountryConfigs(): List<CountryConfig>
    suspend fun getBulleBleueCountryConfigs(): List<CountryConfig>
    suspend fun getGarrobexCountryConfigs(): List<CountryConfig>
    suspend fun getHomeInformationsConfigs(): List<HomeInformationConfig>
    suspend fun getAnouncementDialog(): List<Anouncement>
    suspend fun getForceUpdateStatus(): List<ForceUpdateStatus>
    suspend fun getAccountMenu(): List<AccountMenu>
    suspend fun getAccountServicesList(): List<AccountServices>
    suspend fun getChangelog(): List<Changelog>
    suspend fun getPayvetCGUs(): PayvetCGU?

}
