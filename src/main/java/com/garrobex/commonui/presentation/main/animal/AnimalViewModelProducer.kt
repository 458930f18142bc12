/*
 * Resolves AnimalFragmentViewModel through Koin each time it is invoked, so it can serve as a
 * factory for a view model delegate. The instance lives in the store of the owner returned by
 * ownerProducer, so the same owner gets the same instance back. When no extras are supplied, the
 * fragment's default creation extras are used.
 */
package com.garrobex.commonui.presentation.main.animal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnimalViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnimalFragmentViewModel {
    override fun invoke(): AnimalFragmentViewModel {
        return resolveViewModel(
            AnimalFragmentViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
