/*
 * Koin definition that creates PayvetRealXApiService from the PAYVET_XAPI Retrofit, the same
 * instance that backs PayvetXApiService.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.PayvetRealXApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val payvetRealXApiServiceDefinition: Scope.(ParametersHolder) -> PayvetRealXApiService = {
    get<Retrofit>(named("PAYVET_XAPI")).create(PayvetRealXApiService::class.java)
}
