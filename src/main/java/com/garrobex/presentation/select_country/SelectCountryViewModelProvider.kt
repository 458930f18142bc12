/*
 * Gets the SelectCountryViewModel for an activity when invoked, storing it in the activity's
 * ViewModelStore and building its dependencies from the activity's Koin scope.
 */
package com.garrobex.presentation.select_country

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SelectCountryViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<SelectCountryViewModel> {
    override fun invoke(): SelectCountryViewModel {
        val store = activity.viewModelStore
        // Extras from the caller's producer take priority; with no producer, the activity's
        // default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // The null key lets the store key the view model by its class, so calls made while the
        // store lives get back the same instance.
        return resolveViewModel(
            SelectCountryViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
