/*
 * Koin definition that creates the AuthXApiService proxy from the Retrofit registered under the
 * XAPI qualifier.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.AuthXApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val authXApiServiceDefinition: Scope.(ParametersHolder) -> AuthXApiService = {
    get<Retrofit>(named("XAPI")).create(AuthXApiService::class.java)
}
