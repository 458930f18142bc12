/*
 * Returns the repository's country list as it is, with no filtering, sorting or caching in this
 * class, so an empty list passes through unchanged.
 */
package com.garrobex.common.domain.usecase.toolkit

import com.garrobex.common.domain.model.CountryEntity
import com.garrobex.common.domain.repository.ToolkitRepository

class GetCountriesUseCaseImpl(
    private val toolkitRepository: ToolkitRepository
) : GetCountriesUseCase {
    override suspend fun execute(): List<CountryEntity> {
        return toolkitRepository.getCountries()
    }
}
