package com.garrobex.account.di

import com.garrobex.account.presentation.account_informations.AccountInformationsFragmentViewModel
import com.garrobex.account.presentation.account_menu.AccountFragmentViewModel
import com.garrobex.account.presentation.change_password.CognitoChangePasswordFragmentViewModel
import com.garrobex.account.presentation.contract_detail.ContractDetailFragmentViewModel
import com.garrobex.account.presentation.contracts_list.ContractsListViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationChooseAnimalFragmentViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationCommonViewModel
import com.garrobex.account.presentation.death_registration.DeathRegistrationFragmentViewModel
import com.garrobex.account.presentation.death_registration_guide.DeathRegistrationGuideFragmentViewModel
import com.garrobex.account.presentation.iban_change.IbanChangeViewModel
import com.garrobex.account.presentation.account_privacy.PrivacyListFragmentViewModel
import com.garrobex.account.presentation.send_document.SendDocumentViewModel
import com.garrobex.account.presentation.services.ServicesListFragmentViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Each viewModelOf calls the ViewModel's constructor and fetches every parameter from the Koin
 * graph. Every parameter type must be declared in a module passed to startKoin. A missing one
 * fails only when a screen first requests that ViewModel, not at startup.
 */
val viewModelModules = module {

    // The order of these declarations has no effect. Each instance is held by the ViewModelStore
    // of the screen that requests it.
    viewModelOf(::AccountFragmentViewModel)
    viewModelOf(::ContractDetailFragmentViewModel)
    viewModelOf(::ContractsListViewModel)
    viewModelOf(::DeathRegistrationChooseAnimalFragmentViewModel)
    viewModelOf(::DeathRegistrationGuideFragmentViewModel)
    viewModelOf(::DeathRegistrationFragmentViewModel)
    viewModelOf(::DeathRegistrationCommonViewModel)
    viewModelOf(::AccountInformationsFragmentViewModel)
    viewModelOf(::ServicesListFragmentViewModel)
    viewModelOf(::PrivacyListFragmentViewModel)
    viewModelOf(::IbanChangeViewModel)
    viewModelOf(::SendDocumentViewModel)
    viewModelOf(::CognitoChangePasswordFragmentViewModel)

}
