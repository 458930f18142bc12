/*
 * Assembles the toolkit cache-clearing use case and returns ClearToolkitCacheUseCaseImpl typed as
 * the ClearToolkitCacheUseCase interface, so callers see only the interface.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCase
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearToolkitCacheUseCaseFactory :
    Function2<Scope, ParametersHolder, ClearToolkitCacheUseCase> {
    /**
     * Arguments resolve in order, settings repository first and then toolkit repository. If either
     * has no definition, Koin's get throws and nothing is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearToolkitCacheUseCase {
        return ClearToolkitCacheUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
            toolkitRepository = scope.get<ToolkitRepository>(),
        )
    }
}
