/*
 * Koin definition that creates ClientApiService from the XAPI-qualified Retrofit, so it shares
 * that instance's base URL and HTTP client.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.ClientApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val clientApiServiceDefinition: Scope.(ParametersHolder) -> ClientApiService = {
    get<Retrofit>(named("XAPI")).create(ClientApiService::class.java)
}
