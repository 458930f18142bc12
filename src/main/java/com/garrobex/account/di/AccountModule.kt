/*
 * Declares the Koin dependency graph for the account feature: view models, a repository, use cases
 * and a Retrofit-backed API service, grouped into modules that accountModules bundles together.
 * For the IBAN path, the Retrofit instance qualified "XAPI_IBAN" builds IbanApiService, which
 * feeds the singleton IbanRepository, which ChangeIbanUseCase receives along with
 * GetCurrentClientUseCase. Each get() runs only when an instance is first requested, so every
 * dependency, including the qualified dispatcher and Retrofit, must be registered by then or
 * resolution fails at runtime.
 */
package com.garrobex.account.di

import com.garrobex.account.presentation.account_informations.AccountInformationsFragmentViewModel
import com.garrobex.account.presentation.account_menu.AccountFragmentViewModel
import com.garrobex.account.presentation.change_password.CognitoChangePasswordFragmentViewModel
import com.garrobex.account.presentation.contract_detail.ContractDetailFragmentViewModel
import com.garrobex.account.presentation.contracts_list.ContractsListViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationChooseAnimalFragmentViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationCommonViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationFragmentViewModel
import com.garrobex.account.presentation.death_registration_guide.DeathRegistrationGuideFragmentViewModel
import com.garrobex.account.presentation.iban_change.IbanChangeViewModel
import com.garrobex.account.presentation.account_privacy.PrivacyListFragmentViewModel
import com.garrobex.account.presentation.send_document.SendDocumentViewModel
import com.garrobex.account.presentation.services.ServicesListFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import com.garrobex.account.domain.remote.IbanApiService
import com.garrobex.account.domain.repository.iban.IbanRepository
import com.garrobex.account.domain.repository.iban.IbanRepositoryImpl
import com.garrobex.account.domain.usecase.change_iban.ChangeIbanUseCase
import com.garrobex.account.domain.usecase.change_iban.ChangeIbanUseCaseImpl
import com.garrobex.account.presentation.send_document.form.domain.GetPrivacyPolicyUrlUseCase
import com.garrobex.account.presentation.send_document.send_form.domain.SendDocumentUseCase
import com.garrobex.account.presentation.send_document.send_form.domain.SendDocumentUseCaseImpl
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.configuration.usecase.accountmenu.GetAccountMenuUseCase
import com.garrobex.configuration.usecase.accountmenu.GetAccountMenuUseCaseImpl
import com.garrobex.configuration.usecase.accountmenu.GetAccountServicesListUseCaseImpl
import com.garrobex.configuration.usecase.accountservicelist.GetAccountServicesListUseCase
import com.garrobex.domain.repositories.ConfigRepository
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * viewModelOf builds each view model through its constructor reference and asks Koin for every
 * constructor parameter by type, so adding a parameter needs a matching definition in the graph.
 */
val viewModelModules = module {

    viewModelOf(::AccountFragmentViewModel)
    viewModelOf(::ContractDetailFragmentViewModel)
    viewModelOf(::ContractsListViewModel)
    viewModelOf(::DeathRegistrationChooseAnimalFragmentViewModel)
    viewModelOf(::DeathRegistrationGuideFragmentViewModel)
    viewModelOf(::DeathRegistrationFragmentViewModel)
    viewModelOf(::DeathRegistrationCommonViewModel)
    viewModelOf(::AccountInformationsFragmentViewModel)
    viewModelOf(::ServicesListFragmentViewModel)
    viewModelOf(::PrivacyListFragmentViewModel)
    viewModelOf(::IbanChangeViewModel)
    viewModelOf(::SendDocumentViewModel)
    viewModelOf(::CognitoChangePasswordFragmentViewModel)

}

/**
 * miscModules and dataSourceModules define nothing, so including them adds no bindings.
 */
val miscModules = module {

}

val dataSourceModules = module {

}

val repositoryModules = module {
    // single keeps one IbanRepository per Koin container, so every consumer shares it and the
    // IbanApiService it was built with.
    single<IbanRepository> {
        IbanRepositoryImpl(
            ibanApiService = get(),
        )
    }
}

val useCaseModules = module {
    // factory creates a fresh use case on each request; the bare get() is resolved by the
    // constructor's parameter type.
    factory<GetAccountMenuUseCase> { GetAccountMenuUseCaseImpl(get()) }
    factory<GetAccountServicesListUseCase> { GetAccountServicesListUseCaseImpl(get()) }
    factory<ChangeIbanUseCase> {
        ChangeIbanUseCaseImpl(
            ibanRepository = get<IbanRepository>(),
            currentClientUseCase = get<GetCurrentClientUseCase>()
        )
    }

    // Unlike the factories around it, this use case is a single bound to its own class, so one
    // instance lives as long as the container and keeps the dispatcher and repository it was built
    // with.
    single<GetPrivacyPolicyUrlUseCase> {
        GetPrivacyPolicyUrlUseCase(
            dispatcherIO = get(named("io_dispatcher")), // Utilise le coroutine dispatcher
            configRepository = get<ConfigRepository>() // Injecte le repository via Koin
        )
    }

    // Both repositories are resolved by type alone; the dispatcher needs the "io_dispatcher"
    // qualifier because an unqualified get() would look for an unnamed binding.
    factory<SendDocumentUseCase> {
        SendDocumentUseCaseImpl(
            dispatcherIO = get(named("io_dispatcher")),
            clientRepository = get(),       // ✅ ClientRepository
            configurationRepository = get() // ✅ ConfigurationRepository
        )
    }

 }

val networkModule = module {
    // Retrofit.create returns a proxy implementing IbanApiService's annotated methods; the
    // "XAPI_IBAN" qualifier picks one specific Retrofit instance, so its base URL and client
    // settings apply to every IBAN call.
    single<IbanApiService> {
        get<Retrofit>(named("XAPI_IBAN")).create(IbanApiService::class.java)
    }
}

// Declared last so that the included modules are already initialized
val accountModules = module {
    // includes merges the six modules' definitions into this one, so loading accountModules alone
    // registers all of them.
    includes(listOf(miscModules, viewModelModules, dataSourceModules, repositoryModules, useCaseModules, networkModule))
}
