/*
 * Serves a contract's treatment form PDF from local storage, and downloads and saves it only when
 * the local lookup misses.
 */
package com.garrobex.common.domain.repository.treatmentForm

import com.garrobex.common.data.local.pdf.PdfDataSource
import com.garrobex.common.data.remote.ClientApiService
import java.io.File
import java.io.FileNotFoundException

class TreatmentFormRepositoryImpl(
    private val clientApiService: ClientApiService,
    private val pdfDataSource: PdfDataSource,
) : TreatmentFormRepository {


    @Throws(FileNotFoundException::class)
    private suspend fun fetchCustomizedTreatmentForm(fileName: String, contractId: String) {
        // When the response content is null, nothing is saved and the later lookup finds nothing
        // new; exceptions from the API call propagate to the caller.
        clientApiService.contractsCustomizedTreatmentForm(contractId).content?.let {
            pdfDataSource.saveToPdf(
                it,
                "${fileName}$contractId"
            )
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun getCustomizedTreatmentForm(
        fileName: String,
        contractId: String
    ): File? {
        // The store key joins the file name and contract id with no separator, so "form_" and "42"
        // give "form_42".
        var pdfDal = pdfDataSource.getPdf("${fileName}$contractId")
        if (pdfDal != null) {
            return pdfDal
        }
        // contract treatment form pdf needs to be fetched from the server
        fetchCustomizedTreatmentForm(fileName, contractId)
        // Reading the store again after the fetch returns the saved PDF, or null if nothing was
        // stored.
        pdfDal = pdfDataSource.getPdf("${fileName}$contractId")
        return pdfDal
    }

}
