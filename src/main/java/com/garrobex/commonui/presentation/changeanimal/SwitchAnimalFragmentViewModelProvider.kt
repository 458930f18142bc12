/*
 * When invoked, resolves SwitchAnimalFragmentViewModel through Koin and stores it in the
 * ViewModelStore of whatever owner returns, so calls against the same store reuse that instance.
 * Creation extras come from extrasProducer when it is given, otherwise from the fragment's
 * defaults. The Koin scope always comes from the fragment, even when owner supplies a different
 * store.
 */
package com.garrobex.commonui.presentation.changeanimal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SwitchAnimalFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // owner is called on every invoke rather than once at construction.
        return resolveViewModel(
            vmClass = SwitchAnimalFragmentViewModel::class,
            viewModelStore = owner().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
