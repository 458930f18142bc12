/*
 * Declares Koin singletons for a named Retrofit instance and a ClientApiService; each definition
 * lambda passes its injection parameters to a builder function.
 */
package com.garrobex.data.di

import com.garrobex.data.remote.services.ClientApiService
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

internal val servicesModules: Module = module {
    single<Retrofit>(named("NETWORK_CLIENT_DOCUMENTS_API")) {
        retrofitDefinition(it)
    }

    single<ClientApiService> {
        clientApiServiceDefinition(it)
    }
}
