/*
 * Resolves AccountInformationsFragmentViewModel through Koin each time it is invoked. It uses the
 * view model store of the owner obtained at call time and the fragment's Koin scope. Creation
 * extras from extrasProducer take precedence over the fragment's default extras, and the qualifier
 * and parameter factory are passed through unchanged.
 */
package com.garrobex.account.presentation.account_informations

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AccountInformationsFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccountInformationsFragmentViewModel {
    override fun invoke(): AccountInformationsFragmentViewModel {
        return resolveViewModel(
            AccountInformationsFragmentViewModel::class,
            owner().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
