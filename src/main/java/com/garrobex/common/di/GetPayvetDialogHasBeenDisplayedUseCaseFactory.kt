/*
 * Builds a GetPayvetDialogHasBeenDisplayedUseCaseImpl for Koin around the settings repository
 * resolved from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCase
import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetPayvetDialogHasBeenDisplayedUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object GetPayvetDialogHasBeenDisplayedUseCaseFactory : (Scope, ParametersHolder) -> GetPayvetDialogHasBeenDisplayedUseCase {
    /**
     * Resolution happens each time Koin invokes this factory; the settings repository is matched
     * by type, and a missing definition makes Koin throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetPayvetDialogHasBeenDisplayedUseCase =
        GetPayvetDialogHasBeenDisplayedUseCaseImpl(
            settingsRepository = scope.get(),
        )
}
