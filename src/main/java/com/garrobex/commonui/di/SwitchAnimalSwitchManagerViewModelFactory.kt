/*
 * Builds the switch-manager view model for animal switching from the sorted animal list, the
 * getter and setter for showing resigned contracts, and a Context, all taken from the Koin scope.
 */
package com.garrobex.commonui.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalSwitchManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SwitchAnimalSwitchManagerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Positional arguments follow the constructor: list, getter, setter, Context; none of the
     * lookups is qualified, and the factory parameters are not forwarded.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SwitchAnimalSwitchManagerViewModel(scope.get(SortedListAnimalsUseCase::class, null, null), scope.get(GetShowResignedContractsLiveDataUseCase::class, null, null), scope.get(SetShowResignedContractsUseCase::class, null, null), scope.get(Context::class, null, null))
}
