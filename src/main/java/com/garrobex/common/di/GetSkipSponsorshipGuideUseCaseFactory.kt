/*
 * Builds a GetSkipSponsorshipGuideUseCaseImpl for Koin, handing it the settings repository taken
 * from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCase
import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetSkipSponsorshipGuideUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object GetSkipSponsorshipGuideUseCaseFactory : (Scope, ParametersHolder) -> GetSkipSponsorshipGuideUseCase {
    /**
     * The settings repository is looked up by type when this runs; if Koin has no matching
     * definition it throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetSkipSponsorshipGuideUseCase =
        GetSkipSponsorshipGuideUseCaseImpl(
            settingsRepository = scope.get(),
        )
}
