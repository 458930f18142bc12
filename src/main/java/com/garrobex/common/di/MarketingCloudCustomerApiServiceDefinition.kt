/*
 * Koin definition that creates MarketingCloudCustomerApiService from the SALESFORCE_CUSTOMER_API
 * Retrofit; the qualifier string must match that registration exactly or resolution fails at
 * runtime.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.MarketingCloudCustomerApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val marketingCloudCustomerApiServiceDefinition: Scope.(ParametersHolder) -> MarketingCloudCustomerApiService = {
    get<Retrofit>(named("SALESFORCE_CUSTOMER_API")).create(MarketingCloudCustomerApiService::class.java)
}
