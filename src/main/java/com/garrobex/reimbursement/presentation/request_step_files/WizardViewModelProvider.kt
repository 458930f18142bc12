/*
 * Resolves WizardViewModel from Koin each time it is invoked, in the store of the owner the
 * producer returns at that moment. Calls against the same store get the instance already kept
 * there. The fragment's Koin scope, the qualifier and the parameters pass through unchanged.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class WizardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is fetched at invoke time, so its lookup happens only when the view model is
        // first needed.
        val viewModelStore = owner().viewModelStore
        // Extras from the producer take priority, and the fragment's defaults apply only when
        // extrasProducer is null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            WizardViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
