/*
 * Obtains LoginActivityViewModel through Koin's view model resolution, tied to the activity's
 * ViewModelStore and Koin scope, so it can serve as a lazy provider. Each call gathers the store,
 * the creation extras and the scope, then delegates to resolveViewModel.
 */
package com.garrobex.connection.presentation.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LoginActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = activity.viewModelStore
        // A supplied extras producer wins. Without one, the activity's default creation extras are
        // used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope: Scope = activity.getKoinScope()
        // Because the activity's own store is used, repeated calls return the instance that store
        // already holds instead of building a new one.
        return resolveViewModel(
            vmClass = LoginActivityViewModel::class,
            viewModelStore = store,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
