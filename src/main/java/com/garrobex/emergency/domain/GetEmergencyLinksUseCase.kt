/*
 * Suspending contract that loads emergency data wrapped in a Result.
 */
package com.garrobex.emergency.domain

interface GetEmergencyLinksUseCase {
    suspend fun getLinks(): Result<EmergencyData>
}
