/*
 * Builds the one-shot dialog view model with the use case that saves the dialog-disable setting,
 * taken from the Koin scope without a qualifier; factory parameters are not used.
 */
package com.garrobex.commonui.di

import androidx.lifecycle.ViewModel
import com.garrobex.common.domain.usecase.settings.SaveDisableOneShotDialogPayvetUseCase
import com.garrobex.commonui.presentation.oneshotdialog.OneShotDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OneShotDialogViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        OneShotDialogViewModel(scope.get(SaveDisableOneShotDialogPayvetUseCase::class, null, null))
}
