/*
 * Builds a SendDocumentViewModel for Koin, with both constructor arguments resolved by type from
 * the calling scope.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.send_document.SendDocumentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SendDocumentViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel =
    {
        SendDocumentViewModel(
            get(),
            get()
        )
    }
