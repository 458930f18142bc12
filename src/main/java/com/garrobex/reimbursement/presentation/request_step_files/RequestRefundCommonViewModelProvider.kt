/*
 * Resolves RequestRefundCommonViewModel from Koin each time it is invoked. The owner producer runs
 * only at invoke time, so the store it returns decides which instance is shared. Calls against the
 * same store get the instance already kept there. The fragment's Koin scope, the qualifier and the
 * parameters are passed through unchanged.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class RequestRefundCommonViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is read now rather than at construction, so a producer such as requireActivity
        // runs only once the fragment can supply it.
        val viewModelStore = owner().viewModelStore
        // Extras from the producer win, and the fragment's default creation extras are used only
        // when extrasProducer is null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            RequestRefundCommonViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
