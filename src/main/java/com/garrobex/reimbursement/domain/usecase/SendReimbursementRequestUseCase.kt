/*
 * Declares sending a reimbursement request, bundled in Param, with upload progress reported to a
 * listener.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.utils.ProgressRequestBody
import java.io.File
import java.io.IOException

interface SendReimbursementRequestUseCase {

    /**
     * Only listener, contractId, invoice and otherFiles are non-null; otherFiles may still be an
     * empty list.
     */
    data class Param(
        val listener: ProgressRequestBody.Listener,
        val contractId: String,
        val clinicId: String?,
        val vetId:String?,
        val visitTypes: List<Int>?,
        val reason: String?,
        val visitDate: String?,
        val amount: Float?,
        val treatmentForm: File?,
        val invoice: File,
        val otherFiles: List<File>
    )

    @Throws(IOException::class)
    suspend fun execute(input: Param)

}
