/*
 * Creates the animal fragment view model each time Koin invokes this factory with a scope; the
 * photo-sending use case comes from that scope, and the parameters are never read.
 */
package com.garrobex.commonui.di

import androidx.lifecycle.ViewModel
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.commonui.presentation.main.animal.AnimalFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnimalFragmentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        AnimalFragmentViewModel(scope.get(SendAnimalPhotoUseCase::class, null, null))
}
