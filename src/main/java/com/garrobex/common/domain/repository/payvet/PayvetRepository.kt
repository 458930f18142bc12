/*
 * Declares the suspending operations for the Payvet flow: submitting a request with an optional
 * invoice and extra files, opting a client in, and reading client eligibility and clinic data.
 */
package com.garrobex.common.domain.repository.payvet

import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.model.ClinicEligibilityEntity
import java.io.File

interface PayvetRepository {

    suspend fun sendPayvetRequest(
        contractId: String?,
        clinicCode: String?,
        amount: Float?,
        invoice: File?,
        otherFiles: List<File>
    )

    suspend fun payvetSubscribe(clientId: String)

    suspend fun getClientEligibility(clientId: String): ClientEligibilityEntity

    suspend fun fetchClinic(clinicId: String): ClinicEligibilityEntity
}
