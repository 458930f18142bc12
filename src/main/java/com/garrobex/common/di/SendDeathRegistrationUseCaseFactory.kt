/*
 * Provides SendDeathRegistrationUseCase, a concrete class with no interface, built from the
 * ReimbursementRepository in the resolving Koin scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.domain.usecase.SendDeathRegistrationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendDeathRegistrationUseCaseFactory :
    Function2<Scope, ParametersHolder, SendDeathRegistrationUseCase> {
    /**
     * The repository is passed positionally as the sole constructor argument.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendDeathRegistrationUseCase {
        return SendDeathRegistrationUseCase(
            scope.get<ReimbursementRepository>(),
        )
    }
}
