/*
 * Koin definition that creates ToolKitApiService from the XAPI-qualified Retrofit, sharing its
 * base URL and client.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.ToolKitApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val toolKitApiServiceDefinition: Scope.(ParametersHolder) -> ToolKitApiService = {
    get<Retrofit>(named("XAPI")).create(ToolKitApiService::class.java)
}
