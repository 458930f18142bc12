/*
 * Declares a Koin module with one singleton: the Payvet CGU URL use case.
 */
package com.garrobex.commonui.di

import com.garrobex.commonui.presentation.cgus.domain.GetPayvetCGUUrlUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val usecasesAtTheRightPlace = module {
    single {
        GetPayvetCGUUrlUseCase(
            get(named("io_dispatcher")),
            get()
        )
    }
}
