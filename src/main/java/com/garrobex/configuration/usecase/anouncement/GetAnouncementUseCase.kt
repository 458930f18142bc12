/*
 * Declares the use case contract for fetching an announcement by variant.
 */
package com.garrobex.configuration.usecase.anouncement

import com.garrobex.configuration.data.model.Anouncement

interface GetAnouncementUseCase {
    suspend fun execute(variant: String): Anouncement?
}
