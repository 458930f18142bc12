/*
 * Obtains UpdateImageViewModel through Koin's view model resolution, bound to the activity's
 * ViewModelStore and Koin scope, for use as a lazy provider. Each call collects the store, the
 * creation extras and the scope before delegating to resolveViewModel.
 */
package com.garrobex.connection.presentation.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class UpdateImageViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = activity.viewModelStore
        // An explicit extras producer takes precedence. Without one, the activity's default
        // creation extras are passed.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope: Scope = activity.getKoinScope()
        // Resolving against the activity's store means later calls get the instance already kept
        // there. That instance lives as long as the store.
        return resolveViewModel(
            vmClass = UpdateImageViewModel::class,
            viewModelStore = store,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
