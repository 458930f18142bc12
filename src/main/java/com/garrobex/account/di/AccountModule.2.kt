package com.garrobex.account.di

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
import org.koin.dsl.module
import retrofit2.Retrofit

val viewModelModules = module {
}

val miscModules = module {

}

val dataSourceModules = module {

}

val repositoryModules = module {
    // Single: every ChangeIbanUseCase built by the factory below shares this one repository
    // instance.
    single<IbanRepository> {
        IbanRepositoryImpl(
            api = get(),
        )
    }
}

val useCaseModules = module {
    // Factory: each injection builds a new use case, so these hold no state between callers.
    factory<GetAccountMenuUseCase> { GetAccountMenuUseCaseImpl(get()) }
    factory<GetAccountServicesListUseCase> { GetAccountServicesListUseCaseImpl(get()) }
    factory<ChangeIbanUseCase> {
        ChangeIbanUseCaseImpl(
            repository = get<IbanRepository>(),
            getCurrentClientUseCase = get<GetCurrentClientUseCase>()
        )
    }

    // Single, unlike the other use cases here, so its dispatcher and ConfigRepository are resolved
    // once and reused.
    single<GetPrivacyPolicyUrlUseCase> {
        GetPrivacyPolicyUrlUseCase(
            dispatcher = get(named("io_dispatcher")), // Utilise le coroutine dispatcher
            configRepository = get<ConfigRepository>() // Injecte le repository via Koin
        )
    }

    factory<SendDocumentUseCase> {
        SendDocumentUseCaseImpl(
            dispatcher = get(named("io_dispatcher")),
            clientRepository = get(),       // ✅ ClientRepository
            configurationRepository = get() // ✅ ConfigurationRepository
        )
    }

 }

val networkModule = module {
    single<IbanApiService> {
        // Resolves only a Retrofit declared with the "XAPI_IBAN" qualifier, so an unqualified
        // Retrofit does not match. The service is created once and shared.
        get<Retrofit>(named("XAPI_IBAN")).create(IbanApiService::class.java)
    }
}

// Declared last so that the included modules are already initialized
val accountModules = module {
    // Loading accountModules loads every listed module's definitions with it.
    includes(listOf(miscModules, viewModelModules, dataSourceModules, repositoryModules, useCaseModules, networkModule))
}
