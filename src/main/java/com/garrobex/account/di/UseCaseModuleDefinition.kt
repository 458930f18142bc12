package com.garrobex.account.di

import com.garrobex.account.domain.usecase.change_iban.ChangeIbanUseCase
import com.garrobex.account.presentation.send_document.form.domain.GetPrivacyPolicyUrlUseCase
import com.garrobex.account.presentation.send_document.send_form.domain.SendDocumentUseCase
import com.garrobex.configuration.usecase.accountmenu.GetAccountMenuUseCase
import com.garrobex.configuration.usecase.accountservicelist.GetAccountServicesListUseCase
import org.koin.core.module.Module

/**
 * Use cases are factories, so each injection builds a new instance; GetPrivacyPolicyUrlUseCase is
 * single, so all consumers share one instance.
 */
internal val UseCaseModuleDefinition: Module.() -> Unit = {

    factory { GetAccountMenuUseCase(get(), get()) }

    factory { GetAccountServicesListUseCase() }

    factory { ChangeIbanUseCase(get()) }

    single { GetPrivacyPolicyUrlUseCase(get()) }

    factory { SendDocumentUseCase(get()) }
}
