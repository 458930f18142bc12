/*
 * Registers fifteen view models with Koin so that screens can obtain them through Koin's view
 * model lookup instead of building them by hand. Each entry hands Koin a constructor reference,
 * and Koin fills every constructor parameter from its own graph.
 */
package com.garrobex.reimbursement.di

import com.garrobex.reimbursement.presentation.bottom_more_info.ReimbursementDetailMoreInfoViewModel
import com.garrobex.reimbursement.presentation.detail.ReimbursementDetailFragmentViewModel
import com.garrobex.reimbursement.presentation.detail.ReimbursementScheduleFragmentViewModel
import com.garrobex.reimbursement.presentation.guide.RefundGuideActivityViewModel
import com.garrobex.reimbursement.presentation.home.ReimbursementsHomeViewModel
import com.garrobex.reimbursement.presentation.home.tabs.TabReimbursementViewModel
import com.garrobex.reimbursement.presentation.list.ReimbursementsListFragmentViewModel
import com.garrobex.reimbursement.presentation.refusal_dialog.PayvetRefusalDialogViewModel
import com.garrobex.reimbursement.presentation.request_refund_clinic_step.RequestRefundClinicStepViewModel
import com.garrobex.reimbursement.presentation.request_select_contract.RequestRefundStepSelectContractViewModel
import com.garrobex.reimbursement.presentation.request_step_confirmation.RequestRefundStepConfirmationViewModel
import com.garrobex.reimbursement.presentation.request_step_files.RequestRefundStepFilesViewModel
import com.garrobex.reimbursement.presentation.request_step_form.RequestRefundStepFormViewModel
import com.garrobex.reimbursement.presentation.request_visit_type.RequestRefundStepVisitTypeViewModel
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Nothing declared here can be resolved until this module is loaded into Koin. The order of
 * entries has no effect on how they resolve.
 */
val viewModelModules = module {
    // viewModelOf binds a factory for each class. If any constructor parameter has no binding in
    // Koin, the failure shows up only when that view model is requested, not when the module
    // loads.
    viewModelOf(::RefundGuideActivityViewModel)
    viewModelOf(::ReimbursementsHomeViewModel)
    viewModelOf(::TabReimbursementViewModel)
    viewModelOf(::ReimbursementDetailFragmentViewModel)
    viewModelOf(::ReimbursementDetailMoreInfoViewModel)
    viewModelOf(::ReimbursementsListFragmentViewModel)
    viewModelOf(::RequestRefundCommonViewModel)
    viewModelOf(::RequestRefundClinicStepViewModel)
    viewModelOf(::RequestRefundStepVisitTypeViewModel)
    viewModelOf(::RequestRefundStepSelectContractViewModel)
    viewModelOf(::RequestRefundStepFormViewModel)
    viewModelOf(::RequestRefundStepConfirmationViewModel)
    viewModelOf(::RequestRefundStepFilesViewModel)
    viewModelOf(::ReimbursementScheduleFragmentViewModel)
    // A new view model needs its own line here before Koin can inject it.
    viewModelOf(::PayvetRefusalDialogViewModel)
}
