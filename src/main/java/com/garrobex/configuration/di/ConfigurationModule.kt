/*
 * Registers the configuration use cases in a Koin module, binding each interface to its
 * implementation so that callers ask only for the interface type. Each implementation gets its
 * repository through get(), which Koin resolves when the use case is first requested. A missing
 * repository definition therefore fails at that request, not when the module loads.
 */
package com.garrobex.configuration.di

import com.garrobex.configuration.usecase.anouncement.GetAnouncementUseCase
import com.garrobex.configuration.usecase.anouncement.GetAnouncementUseCaseImpl
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCase
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCaseImpl
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCaseImpl
import com.garrobex.configuration.usecase.countryconfig.ListCountryConfigsUseCase
import com.garrobex.configuration.usecase.countryconfig.ListCountryConfigsUseCaseImpl
import com.garrobex.configuration.usecase.countryconfig.SaveCurrentCountryConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.SaveCurrentCountryConfigsUseCaseImpl
import com.garrobex.configuration.usecase.countryconfig.SelectCountryConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.SelectCountryConfigUseCaseImpl
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCase
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCaseImpl
import com.garrobex.configuration.usecase.homeinformationconfig.HomeInformationConfigsUseCase
import com.garrobex.configuration.usecase.homeinformationconfig.HomeInformationConfigsUseCaseImpl
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCaseImpl
import org.koin.dsl.module

// Each use case is a new instance per injection, built on the shared ConfigurationRepository.
val useCaseModules = module {
    // The explicit type argument binds the definition under the interface. Without it, Koin would
    // register only the implementation class, and injecting the interface would fail to resolve.
    factory<GetCurrentConfigUseCase> { GetCurrentConfigUseCaseImpl(repository = get()) }
    factory<GetChangelogUseCase> { GetChangelogUseCaseImpl(repository = get()) }
    factory<ForceUpdateStatusUseCase> { ForceUpdateStatusUseCaseImpl(repository = get()) }
    factory<ListCountryConfigsUseCase> { ListCountryConfigsUseCaseImpl(repository = get()) }
    factory<GetAnouncementUseCase> { GetAnouncementUseCaseImpl(repository = get()) }
    factory<HomeInformationConfigsUseCase> { HomeInformationConfigsUseCaseImpl(repository = get()) }
    // Named arguments must match the constructor parameter names. This constructor takes
    // configurationRepository rather than repository, so renaming either parameter breaks
    // compilation here.
    factory<RefreshConfigurationUseCase> { RefreshConfigurationUseCaseImpl(configurationRepository = get()) }
    // Because these are factories, selecting and saving use separate instances. Any state held
    // inside one use case object is never seen by another injection.
    factory<SelectCountryConfigUseCase> { SelectCountryConfigUseCaseImpl(repository = get()) }
    factory<SaveCurrentCountryConfigUseCase> { SaveCurrentCountryConfigsUseCaseImpl(repository = get()) }
}
