/*
 * Registers the payvet feature's view models and use cases with Koin, so screens get their
 * dependencies by type rather than building them. View models are built from their constructors,
 * use cases are bound to their interfaces, and payvetModules combines both groups so that loading
 * one module registers the whole feature.
 */
package com.garrobex.payvet.di

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.payvet.PayvetRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.payvet.domain.usecase.save_skip.SaveSkipPayvetGuideUseCase
import com.garrobex.payvet.domain.usecase.save_skip.SaveSkipPayvetGuideUseCaseImpl
import com.garrobex.payvet.domain.usecase.send_cgv_request.SendPayvetCGVRequestUseCase
import com.garrobex.payvet.domain.usecase.send_cgv_request.SendPayvetCGVRequestUseCaseImpl
import com.garrobex.payvet.domain.usecase.send_payvet_request.SendPayvetRequestUseCase
import com.garrobex.payvet.domain.usecase.send_payvet_request.SendPayvetRequestUseCaseImpl
import com.garrobex.payvet.domain.usecase.should_skip_guide.ShouldSkipPayvetGuideUseCase
import com.garrobex.payvet.domain.usecase.should_skip_guide.ShouldSkipPayvetGuideUseCaseImpl
import com.garrobex.payvet.presentation.animal_selection.PayvetChooseAnimalViewModel
import com.garrobex.payvet.presentation.cgv.GetPayvetCGVStatutXLinksUseCase
import com.garrobex.payvet.presentation.cgv.PayvetCGVViewModel
import com.garrobex.payvet.presentation.form.PayvetFormViewModel
import com.garrobex.payvet.presentation.guide.PayvetGuideViewModel
import com.garrobex.payvet.presentation.home.PayvetHomeViewModel
import com.garrobex.payvet.presentation.slides.PayvetErrorViewModel
import com.garrobex.payvet.presentation.slides.PayvetSlidesViewModel
import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * viewModelOf fills every constructor parameter through a Koin lookup, so a new parameter needs a
 * matching definition, or resolution fails when that view model is created.
 */
val viewModelModules = module {
    viewModelOf(::PayvetChooseAnimalViewModel)
    viewModelOf(::PayvetHomeViewModel)
    viewModelOf(::PayvetGuideViewModel)
    viewModelOf(::PayvetFormViewModel)
    viewModelOf(::PayvetCGVViewModel)
    viewModelOf(::PayvetSlidesViewModel)
    viewModelOf(::PayvetErrorViewModel)
}

val useCaseModules: Module = module {
    // A factory builds a new implementation on each lookup; callers depend only on the interface,
    // so swapping the implementation changes only this block.
    factory<SendPayvetRequestUseCase> {
        SendPayvetRequestUseCaseImpl(
            payvetRepository = get<PayvetRepository>()
        )
    }

    // The dispatcher is found by the qualifier "io_dispatcher"; the string must match its
    // registration exactly, or Koin finds no definition.
    factory<SendPayvetCGVRequestUseCase> {
        SendPayvetCGVRequestUseCaseImpl(
            dispatcherIo = get<CoroutineDispatcher>(named("io_dispatcher")),
            payvetRepository = get<PayvetRepository>(),
            configRepository = get<ConfigurationRepository>(),
            clientRepository = get<ClientRepository>()
        )
    }

    factory<SaveSkipPayvetGuideUseCase> {
        SaveSkipPayvetGuideUseCaseImpl(
            settingsRepository = get<SettingsRepository>()
        )
    }

    factory<ShouldSkipPayvetGuideUseCase> {
        ShouldSkipPayvetGuideUseCaseImpl(
            settingsRepository = get<SettingsRepository>()
        )
    }

    // Unlike the factories above, single keeps one instance for the whole Koin context, and every
    // consumer shares it.
    single {
        GetPayvetCGVStatutXLinksUseCase(
            dispatcherIO = get<CoroutineDispatcher>(named("io_dispatcher")),
            clientRepository = get<ClientRepository>(),
            configRepository = get<ConfigurationRepository>()
        )
    }
}

val payvetModules: Module = module {
    // includes brings in both modules, so loading payvetModules alone registers every definition
    // above.
    includes(listOf(viewModelModules, useCaseModules))
}
