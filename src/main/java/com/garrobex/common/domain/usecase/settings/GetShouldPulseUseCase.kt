/*
 * Declares a suspending query that returns one boolean pulse setting.
 */
package com.garrobex.common.domain.usecase.settings

interface GetShouldPulseUseCase {
    suspend fun execute(): Boolean
}
