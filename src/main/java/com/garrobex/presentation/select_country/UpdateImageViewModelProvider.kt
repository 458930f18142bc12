/*
 * Gets an UpdateImageViewModel from the shared commonui package for an activity when invoked,
 * keeping it in that activity's ViewModelStore and drawing its dependencies from the activity's
 * Koin scope.
 */
package com.garrobex.presentation.select_country

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UpdateImageViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<UpdateImageViewModel> {
    override fun invoke(): UpdateImageViewModel {
        val store = activity.viewModelStore
        // Extras from the producer are used when one is given; otherwise the activity's default
        // creation extras apply.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // With a null key the store keys the view model by its class, so repeated calls return the
        // existing instance until the store is cleared.
        return resolveViewModel(
            UpdateImageViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
