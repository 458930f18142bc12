/*
 * Returns the remembered client login entity, or null when none is available.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.core.models.ClientLoginEntity

interface GetRememberedClientLoginUseCase {
    suspend fun execute(): ClientLoginEntity?
}
