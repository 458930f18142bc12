/*
 * Declares Koin modules for the common UI layer, and commonUiModules bundles them so one load
 * brings all of them in. Each unnamed get() resolves a constructor argument by type, so every such
 * type must be declared in a loaded module or resolution fails on first request.
 */
package com.garrobex.commonui.di

import android.content.Context
import co.infinum.goldfinger.Goldfinger
import com.garrobex.common.domain.usecase.ClientLiveDataUseCase
import com.garrobex.commonui.data.local.FingerPrintDataSource
import com.garrobex.commonui.data.local.FingerPrintDataSourceImpl
import com.garrobex.commonui.domain.repository.FingerPrintRepository
import com.garrobex.commonui.domain.repository.FingerPrintRepositoryImpl
import com.garrobex.commonui.domain.usecase.IsClientAuthenticatedUseCase
import com.garrobex.commonui.domain.usecase.IsFingerPrintAvailableUseCase
import com.garrobex.commonui.presentation.cgus.domain.SetUserLastPayvetCGUAcceptedDateUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val miscModules = module {
    single {
        // Needs a Context in the graph; the cast registers the instance under the Goldfinger type.
        Goldfinger.Builder(get<Context>()).build() as Goldfinger
    }
}

val repositoryModules = module {
    // Bound to the interface type, so consumers must request FingerPrintRepository, not the
    // implementation.
    single<FingerPrintRepository> { FingerPrintRepositoryImpl(get()) }
}

val dataSourceModules = module {
    single<FingerPrintDataSource> { FingerPrintDataSourceImpl(get()) }
}

val useCaseModules = module {
    // factory creates a new instance on every request, unlike single.
    factory { IsClientAuthenticatedUseCase(get()) }
    factory { IsFingerPrintAvailableUseCase(get()) }
    factory { ClientLiveDataUseCase(get()) }
    single {
        SetUserLastPayvetCGUAcceptedDateUseCase(
            get(named("io_dispatcher")),
            get(),
            get(),
            get(),
        )
    }
}

val commonUiModules = module {
    includes(
        listOf(
            miscModules,
            viewModelModules,
            dataSourceModules,
            repositoryModules,
            useCaseModules,
            usecasesAtTheRightPlace
        )
    )
}
