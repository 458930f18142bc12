/*
 * Declares a suspending query for whether to skip the sponsorship guide.
 */
package com.garrobex.common.domain.usecase.settings

interface GetSkipSponsorshipGuideUseCase {
    suspend fun execute(): Boolean
}
