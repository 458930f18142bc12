/*
 * Declares the Payvet request operation and its input: an optional contract, clinic, amount and
 * invoice, plus a list of other files.
 */
package com.garrobex.payvet.domain.usecase.send_payvet_request

import java.io.File
import java.io.IOException

interface SendPayvetRequestUseCase {
    data class Param(
        val contractId: String?,
        val clinicCode: String?,
        val amount: Float?,
        val invoice: File?,
        val otherFiles: List<File>
    )

    @Throws(IOException::class)
    suspend fun execute(input: Param)
}
