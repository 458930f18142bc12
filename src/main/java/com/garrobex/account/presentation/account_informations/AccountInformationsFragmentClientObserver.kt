/*
 * Passes each non-null displayed client to the fragment's updateClientView and ignores null
 * emissions.
 */
package com.garrobex.account.presentation.account_informations

import com.garrobex.account.presentation.account_informations.AccountInformationsFragmentViewModel.DisplayedClient

internal class AccountInformationsFragmentClientObserver(private val fragment: AccountInformationsFragment) : (DisplayedClient?) -> Unit {
    override fun invoke(client: DisplayedClient?) {
        client?.let { fragment.updateClientView(it) }
    }
}
