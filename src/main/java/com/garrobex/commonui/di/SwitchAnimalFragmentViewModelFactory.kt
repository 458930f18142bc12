/*
 * Builds the switch-animal fragment view model from five scope lookups: setting the current
 * animal, the sorted animal list, reading and saving the pulse setting, and a Context.
 */
package com.garrobex.commonui.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.domain.usecase.settings.GetShouldPulseUseCase
import com.garrobex.common.domain.usecase.settings.SaveShouldPulseUseCase
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SwitchAnimalFragmentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Context is resolved like the use cases, so the scope must hold a Context definition; each
     * lookup passes null for qualifier and parameters and takes the default binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SwitchAnimalFragmentViewModel(scope.get(SetCurrentAnimalUseCase::class, null, null), scope.get(SortedListAnimalsUseCase::class, null, null), scope.get(GetShouldPulseUseCase::class, null, null), scope.get(SaveShouldPulseUseCase::class, null, null), scope.get(Context::class, null, null))
}
