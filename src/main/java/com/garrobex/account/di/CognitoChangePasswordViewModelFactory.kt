/*
 * Builds a CognitoChangePasswordFragmentViewModel for Koin from two dependencies resolved out of
 * the scope.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.change_password.CognitoChangePasswordFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * definitionParameters is never read; each get() takes its type from the constructor parameter it
 * fills.
 */
internal val CognitoChangePasswordViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel =
    {
        CognitoChangePasswordFragmentViewModel(
            get(), get()
        )
    }
