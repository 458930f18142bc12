/*
 * Declares the one call that submits a death declaration; it is marked as throwing IOException,
 * which callers must handle.
 */
package com.garrobex.common.domain.repository.deathRegistration

import java.io.File
import java.io.IOException

interface DeathRegistrationRepository {
    /**
     * Declares the death of an insured animal on a contract, with its attachments. Without a
     * contract id, the main contract of the current animal is used.
     */
    @Throws(IOException::class)
    suspend fun sendDeathRegistrationRequest(contractId: String?, reason: String, otherFiles: List<File>)
}
