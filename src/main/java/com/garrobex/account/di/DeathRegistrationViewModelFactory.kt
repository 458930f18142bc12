/*
 * Koin definition for DeathRegistrationChooseAnimalFragmentViewModel; its four dependencies come
 * from get() calls on the scope.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationChooseAnimalFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters passed by the caller are ignored; every argument is resolved by type alone.
 */
internal val DeathRegistrationViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel =
    {
        DeathRegistrationChooseAnimalFragmentViewModel(get(), get(), get(), get())
    }
