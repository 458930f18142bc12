/*
 * Builds the update-image view model, which takes no dependencies, so neither the Koin scope nor
 * the parameters passed in are read.
 */
package com.garrobex.commonui.di

import androidx.lifecycle.ViewModel
import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UpdateImageViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        UpdateImageViewModel()
}
