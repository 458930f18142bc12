/*
 * Builds a LoginUseCaseImpl for Koin by first resolving each dependency from the scope into a
 * local value, then passing them all to the constructor. The five repositories are matched by type
 * and the coroutine dispatcher by the "io_dispatcher" name.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepository
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.configuration.repository.ConfigurationRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory pour injecter LoginUseCase via Koin.
 *
 * Fournit le dispatcher coroutine "io_dispatcher".
 */
internal object LoginUseCaseFactory : (Scope, ParametersHolder) -> LoginUseCase {
    /**
     * Lookups run in the order written; the first one Koin cannot resolve throws and the rest are
     * never attempted.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LoginUseCase {
        val clientRepository = scope.get<ClientRepository>()
        val marketingCloudRepository = scope.get<MarketingCloudRepository>()
        val configurationRepository = scope.get<ConfigurationRepository>()
        val animalRepository = scope.get<AnimalRepository>()
        val toolkitRepository = scope.get<ToolkitRepository>()
        // The dispatcher lookup is qualified by name, so a CoroutineDispatcher registered without
        // the "io_dispatcher" qualifier does not match here.
        val ioDispatcher = scope.get<CoroutineDispatcher>(qualifier = named("io_dispatcher"))
        
        // The explicit type arguments above fix what each lookup returns; here the values are only
        // passed on by name.
        return LoginUseCaseImpl(
            clientRepository = clientRepository,
            marketingCloudRepository = marketingCloudRepository,
            configurationRepository = configurationRepository,
            animalRepository = animalRepository,
            toolkitRepository = toolkitRepository,
            dispactcherIO = ioDispatcher,
        )
    }
}
