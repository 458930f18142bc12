/*
 * Passes each emitted country list directly to the fragment's updateCountriesView, asserting that
 * it is non-null.
 */
package com.garrobex.account.presentation.account_informations

import com.garrobex.common.domain.model.CountryEntity

internal class AccountInformationsFragmentCountriesObserver(private val fragment: AccountInformationsFragment) : (List<CountryEntity>?) -> Unit {
    override fun invoke(countries: List<CountryEntity>?) {
        fragment.updateCountriesView(countries!!)
    }
}
