package com.garrobex.commonui.di

import com.garrobex.common.domain.usecase.ClientLiveDataUseCase
import com.garrobex.commonui.domain.usecase.IsClientAuthenticatedUseCase
import com.garrobex.commonui.domain.usecase.IsFingerPrintAvailableUseCase
import com.garrobex.commonui.presentation.cgus.domain.SetUserLastPayvetCGUAcceptedDateUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val useCaseModules = module {
    factory { IsClientAuthenticatedUseCase(get()) }
    factory { IsFingerPrintAvailableUseCase(get()) }
    factory {
        ClientLiveDataUseCase(
            get(),
            get()
        )
    }
    // single, so one instance is shared for the container's lifetime; its dispatcher must be
    // registered under the "io_dispatcher" qualifier.
    single {
        SetUserLastPayvetCGUAcceptedDateUseCase(
            get(),
            get(named("io_dispatcher"))
        )
    }
}
