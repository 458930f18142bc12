/*
 * Declares a suspending query that returns the list of country entities.
 */
package com.garrobex.common.domain.usecase.toolkit

import com.garrobex.common.domain.model.CountryEntity

interface GetCountriesUseCase {
    suspend fun execute(): List<CountryEntity>
}
