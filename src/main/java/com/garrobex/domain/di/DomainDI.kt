/*
 * Wires the client and config repository interfaces to implementations built from data and local
 * stores resolved by Koin, and bundles them into one domain module.
 */
package com.garrobex.domain.di

import com.garrobex.data.client.ClientDataStore
import com.garrobex.data.client.ClientLocalStore
import com.garrobex.data.config.ConfigDataStore
import com.garrobex.data.config.ConfigLocalStore
import com.garrobex.domain.repositories.ClientRepository
import com.garrobex.domain.repositories.ClientRepositoryImpl
import com.garrobex.domain.repositories.ConfigRepository
import com.garrobex.domain.repositories.ConfigRepositoryImpl
import org.koin.dsl.module

val repositoriesModule = module(createdAtStart = false) {
    // Each repository is a single built lazily on first request; both stores must be declared in
    // some loaded module or resolution fails.
    single<ClientRepository> {
        ClientRepositoryImpl(
            get<ClientDataStore>(),
            get<ClientLocalStore>(),
        )
    }
    single<ConfigRepository> {
        ConfigRepositoryImpl(
            get<ConfigDataStore>(),
            get<ConfigLocalStore>(),
        )
    }
}

val domainModules = module(createdAtStart = false) {
    includes(
        repositoriesModule
    )
}
