/*
 * Resolves PayvetFormViewModel through Koin, in the view-model store of the owner returned by the
 * owner function. Fragments that pass the same owner therefore share one instance. The owner, the
 * extras and the fragment's Koin scope are read only when invoke runs, not when the provider is
 * constructed. The qualifier and parameters are passed to Koin unchanged.
 */
package com.garrobex.payvet.presentation.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel = resolveViewModel(
        vmClass          = PayvetFormViewModel::class,
        viewModelStore   = owner().viewModelStore,
        extras           = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier        = qualifier,
        scope            = fragment.getKoinScope(),
        parameters       = parameters
    )
}
