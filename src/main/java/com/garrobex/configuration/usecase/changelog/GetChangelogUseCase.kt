/*
 * Declares the use case contract for fetching a changelog by variant.
 */
package com.garrobex.configuration.usecase.changelog

import com.garrobex.configuration.data.model.Changelog

interface GetChangelogUseCase {
    suspend fun execute(variant: String): Changelog?
}
