/*
 * Resolves the wizard view model through Koin for a death-registration fragment, in the store of
 * the given owner, so fragments passing the same owner share one instance.
 */
package com.garrobex.account.presentation.death_registration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DeathRegistrationSharedWizardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {

        // resolve parameters
        val modelClass = WizardViewModel::class
        val vmStore: ViewModelStore = owner().viewModelStore
        // Falls back to the fragment's default creation extras when no extras producer is given.
        val vmExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()

        // Null is passed as the key, so no custom key separates this model from other requests for
        // the same class in that store.
        return resolveViewModel(modelClass, vmStore, null, vmExtras, qualifier, scope, parameters)
    }
}
