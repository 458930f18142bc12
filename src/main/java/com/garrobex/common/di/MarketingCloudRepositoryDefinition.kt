/*
 * Wires the marketing cloud repository to its two remote services, both fetched from the scope by
 * explicit type.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.MarketingCloudApiService
import com.garrobex.common.data.remote.MarketingCloudCustomerApiService
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepository
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MarketingCloudRepositoryDefinition : Function2<Scope, ParametersHolder, MarketingCloudRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MarketingCloudRepository {
        // The two API services are separate types with separate bindings. If either is absent,
        // Koin's get throws and no repository is created.
        return MarketingCloudRepositoryImpl(
            marketingCloudApi = scope.get<MarketingCloudApiService>(),
            marketingCloudCustomerApi = scope.get<MarketingCloudCustomerApiService>()
        )
    }
}
