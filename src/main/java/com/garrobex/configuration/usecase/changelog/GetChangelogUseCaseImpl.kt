/*
 * Fetches a changelog for a variant and forces it active when isDevEnv("production") is true.
 */
package com.garrobex.configuration.usecase.changelog

import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.utils.isDevEnv

class GetChangelogUseCaseImpl(private val repository: ConfigurationRepository) :
    GetChangelogUseCase {
    override suspend fun execute(variant: String): Changelog? {
        val changelog = repository.getChangelog(variant)
        if(isDevEnv("production") && changelog !== null){
            // Sets the flag on the object the repository returned, with no copy made here; a null
            // changelog is returned unchanged.
            changelog.active = true
        }
        return changelog
    }
}
