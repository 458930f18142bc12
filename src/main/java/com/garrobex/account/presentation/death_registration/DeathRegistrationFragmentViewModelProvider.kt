/*
 * Builds the death-registration fragment's view model through Koin when invoked, taking the store,
 * creation extras and scope from the given producers and the fragment.
 */
package com.garrobex.account.presentation.death_registration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DeathRegistrationFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {

        // resolve parameters
        val modelClass = DeathRegistrationFragmentViewModel::class
        // The owner's store decides which instance comes back: a model already held in that store
        // is reused rather than created again.
        val vmStore: ViewModelStore = ownerProducer().viewModelStore
        // Caller-supplied extras win; otherwise the fragment's default creation extras are used.
        val vmExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()

        // get viewmodel
        return resolveViewModel(modelClass, vmStore, null, vmExtras, qualifier, scope, parameters)
    }
}
