/*
 * Builds ClientApiService by taking from the Koin scope the Retrofit registered under the
 * NETWORK_CLIENT_DOCUMENTS_API qualifier and letting Retrofit implement the interface.
 */
package com.garrobex.data.di

import com.garrobex.data.remote.services.ClientApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val clientApiServiceDefinition: Scope.(parametersHolder: ParametersHolder) -> ClientApiService = {
    get<Retrofit>(named(NETWORK_CLIENT_DOCUMENTS_API)).create(ClientApiService::class.java)
}

private const val NETWORK_CLIENT_DOCUMENTS_API = "NETWORK_CLIENT_DOCUMENTS_API"
