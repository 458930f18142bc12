/*
 * Creates or reuses the visit-type view model for a fragment, lazily. Each invoke reads the store
 * from ownerProducer, so the view model lives as long as that owner. It then hands the store to
 * Koin's resolveViewModel with the given qualifier and parameters.
 */
package com.garrobex.reimbursement.presentation.request_visit_type

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [RequestRefundStepVisitTypeViewModel] from the fragment's Koin scope.
 */
class RequestRefundStepVisitTypeViewModelInitializer(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<RequestRefundStepVisitTypeViewModel> {
    
    override fun invoke(): RequestRefundStepVisitTypeViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // With no extras producer, this falls back to the fragment's default creation extras.
        val extras = extrasProducer?.invoke()
            ?: (thisViewModel.defaultViewModelCreationExtras)
        val scope = thisViewModel.getKoinScope()

        return resolveViewModel(
            RequestRefundStepVisitTypeViewModel::class, store, extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
