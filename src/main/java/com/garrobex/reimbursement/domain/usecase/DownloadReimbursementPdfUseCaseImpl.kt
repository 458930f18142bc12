/*
 * Fetches a reimbursement detail PDF by passing the sinister id, as a string, to the repository.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import java.io.File
import java.io.FileNotFoundException

class DownloadReimbursementPdfUseCaseImpl(
    private val reimbursementsRepository: ReimbursementRepository,
) : DownloadReimbursementPdfUseCase {

    @Throws(FileNotFoundException::class)
    override suspend fun execute(sinisterId: Int?): File? {
        // A null sinisterId becomes the string "null" through toString.
        return reimbursementsRepository.getReimbursementDetailPdf(sinisterId = sinisterId.toString())
    }

}
