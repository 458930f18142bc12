/*
 * Koin definition that creates VetApiService from the XAPI-qualified Retrofit, sharing its
 * configuration.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.VetApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val vetApiServiceDefinition: Scope.(ParametersHolder) -> VetApiService = {
    get<Retrofit>(named("XAPI")).create(VetApiService::class.java)
}
