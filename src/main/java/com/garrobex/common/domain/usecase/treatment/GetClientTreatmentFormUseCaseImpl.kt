/*
 * Implements the treatment-form use case by passing the file name and contract id unchanged to the
 * repository and returning its file, or null, with no logic of its own.
 */
package com.garrobex.common.domain.usecase.treatment

import com.garrobex.common.domain.repository.treatmentForm.TreatmentFormRepository

import java.io.File
import java.io.FileNotFoundException

class GetClientTreatmentFormUseCaseImpl(
    private val treatmentFormRepository: TreatmentFormRepository
) : GetClientTreatmentFormUseCase {

    @Throws(FileNotFoundException::class)
    override suspend fun execute(fileName: String, contractId: String): File? {
        return treatmentFormRepository.getCustomizedTreatmentForm(fileName, contractId)
    }
}
