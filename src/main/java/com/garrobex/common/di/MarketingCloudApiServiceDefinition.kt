/*
 * Koin definition that creates MarketingCloudApiService from the Retrofit registered as
 * SALESFORCE_API, not the XAPI one used by most services here.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.MarketingCloudApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val marketingCloudApiServiceDefinition: Scope.(ParametersHolder) -> MarketingCloudApiService = {
    get<Retrofit>(named("SALESFORCE_API")).create(MarketingCloudApiService::class.java)
}
