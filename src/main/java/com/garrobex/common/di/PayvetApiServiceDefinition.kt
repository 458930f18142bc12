/*
 * Koin definition that creates PayvetApiService from the XAPI-qualified Retrofit rather than the
 * PAYVET_XAPI one.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.PayvetApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val payvetApiServiceDefinition: Scope.(ParametersHolder) -> PayvetApiService = {
    get<Retrofit>(named("XAPI")).create(PayvetApiService::class.java)
}
