/*
 * Contract for looking up a variant's force-update status, which can be null.
 */
package com.garrobex.configuration.usecase.forceupdate

import com.garrobex.configuration.data.model.ForceUpdateStatus

interface ForceUpdateStatusUseCase {
    suspend fun execute(variant: String): ForceUpdateStatus?
}
