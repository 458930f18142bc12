/*
 * Declares the data layer's Koin bindings. Each store gets its dependencies by type through get(),
 * and dataModules bundles these with the HTTP, service and preference modules so the app loads a
 * single module.
 */
package com.garrobex.data.di

import com.garrobex.data.client.ClientDataStore
import com.garrobex.data.client.ClientDataStoreImpl
import com.garrobex.data.client.ClientLocalStore
import com.garrobex.data.client.ClientLocalStoreImpl
import com.garrobex.data.config.ConfigDataStore
import com.garrobex.data.config.ConfigDataStoreImpl
import com.garrobex.data.config.ConfigLocalStore
import com.garrobex.data.config.ConfigLocalStoreImpl
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.cache.CacheImpl
import com.garrobex.data.db.persistence.LocalDb
import com.garrobex.data.db.persistence.LocalDbImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The memory cache, the local db and the stores built on them. The local db opens at the start:
 * its Paper.init also serves the common layer's caches, which read Paper when they are built.
 */
internal val storesModules: Module = module {
    // Each single is one shared instance for the whole app, built the first time it is requested.
    single<Cache> { CacheImpl() }
    // init needs the Android context, so Koin must be started with androidContext for this binding
    // to build.
    single<LocalDb>(createdAtStart = true) { LocalDbImpl().apply { init(androidContext()) } }
    single<ClientDataStore> { ClientDataStoreImpl(get()) }
    // Each get() is resolved by type from the bindings loaded with these modules.
    single<ClientLocalStore> { ClientLocalStoreImpl(get(), get()) }
    single<ConfigDataStore> { ConfigDataStoreImpl(get(), get()) }
    single<ConfigLocalStore> { ConfigLocalStoreImpl(get()) }
}

/**
 * The whole data layer: HTTP clients, services, preferences and stores.
 */
val dataModules: Module = module {
    // Loading dataModules loads all four included modules' definitions as well.
    includes(retrofitModule, servicesModules, sharedPreferencesModules, storesModules)
}
