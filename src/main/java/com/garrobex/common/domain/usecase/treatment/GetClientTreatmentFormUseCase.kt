package com.garrobex.common.domain.usecase.treatment

import java.io.File
import java.io.FileNotFoundException

/**
 * Implementations declare FileNotFoundException for a form that cannot be loaded.
 */
interface GetClientTreatmentFormUseCase {
    /**
     * Load treatment form
     * @param fileName File name to load
     * @param contractId identifier of the contract
     */
    @Throws(FileNotFoundException::class)
    suspend fun execute(fileName: String, contractId: String): File?
}
