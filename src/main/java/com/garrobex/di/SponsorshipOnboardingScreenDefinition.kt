/*
 * Koin definition that creates a SponsorshipOnboardingScreenImpl holding the resolving scope each
 * time it is invoked; the parameters are not read.
 */
package com.garrobex.di

import com.garrobex.sponsorship.rooting.SponsorshipOnboardingScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SponsorshipOnboardingScreenDefinition :
    (Scope, ParametersHolder) -> SponsorshipOnboardingScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SponsorshipOnboardingScreen =
        SponsorshipOnboardingScreenImpl(scope)
}
