/*
 * Wires the emergency feature into Koin: one module registers the view model, another binds the
 * links use case to its implementation, and emergencyModule includes both so a single module can
 * be loaded.
 */
package com.garrobex.emergency.di

import com.garrobex.emergency.EmergencyViewModel
import com.garrobex.emergency.domain.GetEmergencyLinksUseCase
import com.garrobex.emergency.domain.GetEmergencyLinksUseCaseImpl
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val viewModelModule =
    module {
        viewModelOf(::EmergencyViewModel)
    }

val useCaseModule =
    module {
        // factory builds a new use case on every injection, and the dispatcher is looked up by the
        // "io_dispatcher" qualifier.
        factory<GetEmergencyLinksUseCase> {
            GetEmergencyLinksUseCaseImpl(
                configurationRepository = get(),
                dispatcherIO = get(named("io_dispatcher"))
            )
        }
    }

val emergencyModule =
    module {
        includes(
            listOf(
                viewModelModule,
                useCaseModule
            )
        )
    }
