/*
 * Koin definitions that build the configuration feature's object graph: shared preferences, Gson
 * and a Firebase Remote Config instance feed a data source, which feeds the repository. Each
 * definition is a single, so one instance is created on first request and reused. The public
 * getters hand out the private module values, and configurationModules bundles them so one load
 * brings in the whole set.
 */
package com.garrobex.configuration.di

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garrobex.configuration.R
import com.garrobex.configuration.data.source.FirebaseConfigDataSource
import com.garrobex.configuration.data.source.FirebaseConfigDataSourceImpl
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.repository.ConfigurationRepositoryImpl
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCase
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCaseImpl
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCaseImpl
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCase
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCaseImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Getters expose the private module values so callers can load one group at a time instead of the
 * bundle.
 */
fun getMiscModules() = miscModules

fun getRepositoryModules() = repositoryModules

fun getDataSourceModules() = dataSourceModules

fun getUseCaseModules() = useCaseModules

fun getConfigurationModules() = configurationModules

const val CONF_SHARED_PREFS = "CONF_SHARED_PREFS"

private val miscModules = module {
    // The repository below asks for this same named qualifier. If the names do not match, Koin
    // cannot resolve the preferences there.
    single<SharedPreferences>(qualifier = named(CONF_SHARED_PREFS)) {
        // Needs a Context definition registered elsewhere in the Koin graph.
        get<Context>().getSharedPreferences(CONF_SHARED_PREFS, Context.MODE_PRIVATE)
    }

    single<Gson> {
        GsonBuilder().create()
    }

    single<FirebaseRemoteConfig> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1L)
            .build()
        // Both setters are asynchronous, so the instance is returned before the settings and
        // defaults are guaranteed to be applied.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Values from this XML resource serve as fallbacks until fetched values are activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
        remoteConfig
    }
}

private val repositoryModules = module {
    single<ConfigurationRepository> {
        ConfigurationRepositoryImpl(
            get<Gson>(),
            get<FirebaseConfigDataSource>(),
            get<SharedPreferences>(named(CONF_SHARED_PREFS)),
        )
    }
}

private val dataSourceModules = module {
    // Both arguments are resolved by type from the constructor's parameters, so matching
    // definitions must be loaded too.
    single<FirebaseConfigDataSource> { FirebaseConfigDataSourceImpl(get(), get()) }
}

private val configurationModules = module {
    includes(
        listOf(
            miscModules,
            dataSourceModules,
            repositoryModules,
            useCaseModules,
        )
    )
}
