/*
 * Registers the shared UI screens' ViewModels with Koin so that activities and fragments can get
 * them by injection.
 */
package com.garrobex.commonui.di

import com.garrobex.commonui.BaseConnectedActivityViewModel
import com.garrobex.commonui.presentation.cgus.PayvetCGUViewModel
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalFragmentViewModel
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalSwitchManagerViewModel
import com.garrobex.commonui.presentation.changelog.ChangelogViewModel
import com.garrobex.commonui.presentation.changepassword.ChangePasswordFragmentViewModel
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalViewModel
import com.garrobex.commonui.presentation.fingerprintdialog.FingerPrintDialogFragmentViewModel
import com.garrobex.commonui.presentation.main.MainActivityViewModel
import com.garrobex.commonui.presentation.main.animal.AnimalFragmentViewModel
import com.garrobex.commonui.presentation.oneshotdialog.OneShotDialogViewModel
import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel
import com.garrobex.commonui.presentation.wizard.WizardTopViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin only knows these definitions once this module is loaded at startup. Their order inside the
 * block has no effect, because each one is looked up by its class.
 */
val viewModelModules = module {
    // viewModelOf fills every constructor parameter from the Koin graph. Each parameter type
    // therefore needs a definition in some loaded module, or resolution fails when the ViewModel
    // is first requested.
    viewModelOf(::BaseConnectedActivityViewModel)

    viewModelOf(::MainActivityViewModel)

    viewModelOf(::OneShotDialogViewModel)

    viewModelOf(::AnimalFragmentViewModel)

    viewModelOf(::ChangePasswordFragmentViewModel)

    viewModelOf(::ChangelogViewModel)

    viewModelOf(::ChooseAnimalViewModel)

    viewModelOf(::FingerPrintDialogFragmentViewModel)

    viewModelOf(::PayvetCGUViewModel)

    viewModelOf(::SwitchAnimalFragmentViewModel)

    viewModelOf(::SwitchAnimalSwitchManagerViewModel)

    viewModelOf(::UpdateImageViewModel)

    viewModelOf(::WizardTopViewModel)
}
