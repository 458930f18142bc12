package com.garrobex.common.domain.repository.reimbursement

import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.model.ReimbursementDetailEntity
import com.garrobex.common.domain.model.ScheduleEntity
import com.garrobex.common.utils.ProgressRequestBody
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Reimbursement requests, their details and schedules, and the PDFs attached to them. The PDF
 * getters read from a local copy first and download only when none exists.
 */
interface ReimbursementRepository {
    /**
     * Get list of reimbursement requests
     */
    suspend fun listReimbursementsByClient(forceRefresh: Boolean, clientId: String): List<AppReimbursementEntity>

    /**
     * Get details of a reimbursement request
     */
    suspend fun getReimbursementDetail(id: Int): ReimbursementDetailEntity

    /**
     * Allows to get the schedule of the refund
     */
    suspend fun getSchedule(coverageId: Int): ScheduleEntity

    /**
     * Allows to send a reimbursement request with progress listener to track changes
     */
    @Throws(IOException::class)
    suspend fun sendReimbursementRequestWithProgress(
        listener: ProgressRequestBody.Listener,
        contractId: String,
        clinicId: String?,
        vetId: String?,
        visitTypes: List<Int>?,
        reason: String?,
        visitDate: String?,
        amount: Float?,
        treatmentForm: File?,
        invoice: File,
        otherFiles: List<File>
    )

    /**
     * Sends a death registration for the contract with its attachments. No progress is reported
     * for this upload.
     */
    @Throws(IOException::class)
    suspend fun sendDeathRegistrationRequest(contractId: String, reason: String?, otherFiles: List<File>)

    /**
     * Allows to get the file associated to a detail by its id, if the file is in cache, get it from there
     */
    @Throws(FileNotFoundException::class)
    suspend fun getReimbursementDetailPdf(sinisterId: String): File?

    /**
     * Allows to get the file associated to a correspondence by its id, if the file is in cache, get it from there
     */
    @Throws(FileNotFoundException::class)
    suspend fun getCorrespondencePdf(correspondenceId: String): File?
}
