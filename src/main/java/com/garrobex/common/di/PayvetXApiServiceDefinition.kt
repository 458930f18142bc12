/*
 * Koin definition that creates PayvetXApiService from the Retrofit registered under the
 * PAYVET_XAPI qualifier.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.PayvetXApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val payvetXApiServiceDefinition: Scope.(ParametersHolder) -> PayvetXApiService = {
    get<Retrofit>(named("PAYVET_XAPI")).create(PayvetXApiService::class.java)
}
