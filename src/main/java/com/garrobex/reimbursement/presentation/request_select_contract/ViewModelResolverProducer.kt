/*
 * Supplies a Koin-resolved RequestRefundStepSelectContractViewModel as a no-argument producer
 * function. On each call it asks ownerProducer for the owner and uses that owner's ViewModelStore.
 * It uses the given creation extras, or the fragment's defaults when none are given. It resolves
 * the view model from the fragment's Koin scope with the optional qualifier and parameters.
 */
package com.garrobex.reimbursement.presentation.request_select_contract

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelResolverProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
): () -> RequestRefundStepSelectContractViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke() = resolveViewModel(
        vmClass = RequestRefundStepSelectContractViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters,
    )
}
