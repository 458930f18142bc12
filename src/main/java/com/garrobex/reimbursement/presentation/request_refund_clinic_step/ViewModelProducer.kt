/*
 * Resolves the refund clinic-step view model through Koin when invoked. As a Function0 it can be
 * used anywhere a () -> RequestRefundClinicStepViewModel is expected, for example as a lazy
 * initializer. The owner producer supplies the store the model lives in, and the fragment supplies
 * its Koin scope.
 */
package com.garrobex.reimbursement.presentation.request_refund_clinic_step

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [RequestRefundClinicStepViewModel] through Koin for the given fragment.
 */
class ViewModelProducer(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RequestRefundClinicStepViewModel> {
    override fun invoke(): RequestRefundClinicStepViewModel {
        val thisVMProducer = thisViewModel
        val thisVMOwnerDefinition = ownerProducer
        val thisVMOwner = thisVMOwnerDefinition().viewModelStore

        val extrasProducer = extrasProducer
        // When no extras producer is given, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: thisVMProducer.defaultViewModelCreationExtras

        val scope = thisViewModel.getKoinScope()
        val viewModelClass = RequestRefundClinicStepViewModel::class
        // No explicit key is passed. The qualifier and parameters are forwarded unchanged.
        return resolveViewModel(
            viewModelClass, thisVMOwner, null, extras, qualifier, scope, parameters
        )
    }
}
