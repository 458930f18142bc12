/*
 * Implements the reimbursement repository by passing reads straight to three API services and by
 * building multipart form bodies for the two kinds of submission. Both submissions turn extra
 * attachments into parts through convertMultiPartsMedias, and every file part follows one rule: a
 * path ending in ".pdf" is sent unchanged and anything else is compressed as an image. PDF lookups
 * first check a per-type folder under filesDir. On a miss, the download is streamed by
 * createFileFromBinary into that same path, so a later call finds it there. Only the reimbursement
 * submission is wrapped to report upload progress.
 */
package com.garrobex.common.domain.repository.reimbursement

import com.garrobex.common.data.local.pdf.PdfDataSource
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.remote.PayvetRealXApiService
import com.garrobex.common.data.remote.ReimbursementsApiService
import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.model.ReimbursementDetailEntity
import com.garrobex.common.domain.model.ScheduleEntity
import com.garrobex.common.utils.ProgressRequestBody
import com.garrobex.common.utils.compressedAsRequestBody
import com.garrobex.common.utils.parseDateToWs
import com.garrobex.common.utils.wsDateToyyyyMMdd
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * filesDir is the root for the "details" and "correspondences" cache folders. Each folder is
 * created one level deep with mkdir, so filesDir itself must already exist.
 */
class ReimbursementRepositoryImpl(
    private val clientApiService: ClientApiService,
    private val reimbursementsApiService: ReimbursementsApiService,
    private val payvetRealXApiService: PayvetRealXApiService,
    private val pdfDataSource: PdfDataSource,
    private val filesDir: File
) : ReimbursementRepository {


    /**
     * Each remote item is mapped through AppReimbursementEntity.from, and list order is kept.
     * Every call hits the network.
     */
    override suspend fun listReimbursementsByClient(
        forceRefresh: Boolean,
        clientId: String
    ): List<AppReimbursementEntity> =
        reimbursementsApiService.listByClient(clientId).map { AppReimbursementEntity.from(it) }

    override suspend fun getReimbursementDetail(id: Int) =
        reimbursementsApiService.getDetail(id)


    /**
     * The schedule comes from payvetRealXApiService rather than the reimbursements service.
     */
    override suspend fun getSchedule(coverageId: Int) =
        payvetRealXApiService.getSchedule(coverageId)

    /**
     * Allows to send a reimbursement request with progress listener to track changes
     */
    @Throws(IOException::class)
    override suspend fun sendReimbursementRequestWithProgress(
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
    ) {

        // FORM type makes the body multipart/form-data, which is what the addFormDataPart calls
        // below assume.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)

        // type and origin_id are fixed at "1". A null clinicId is sent as an empty string, and
        // amount is sent through toString(), so null becomes the text "null". A null or blank
        // reason is replaced with "No comment". For sinister_date, visitDate must be non-null and
        // every conversion step must return non-null; otherwise the !! throws NullPointerException
        // before any network call.
        requestBody.addFormDataPart("contract_id", contractId)
            .addFormDataPart("clinic_id", clinicId ?: "")
            .addFormDataPart("amount", amount.toString())
            .addFormDataPart("type", "1")
            .addFormDataPart("origin_id", "1")
            .addPart(
                MultipartBody.Part
                    .createFormData(
                        "visit_reason",
                        null,
                        (reason.takeIf { !it.isNullOrBlank() } ?: "No comment")
                            .toRequestBody("text/plain".toMediaTypeOrNull())
                    )
            )
            .addFormDataPart(
                name = "sinister_date",
                value = visitDate
                    ?.parseDateToWs()
                    ?.time
                    ?.wsDateToyyyyMMdd()!!
            )

        // Both "0" and null leave veterinary_id out of the form entirely.
        if (vetId != "0" && vetId != null) {
            requestBody.addFormDataPart("veterinary_id", vetId)
        }

        // The form is optional. A path ending in ".pdf", in any letter case, is sent unchanged, and
        // any other file is handled as an image and compressed.
        if (treatmentForm != null) {
            if (treatmentForm.path.endsWith(".pdf", ignoreCase = true)) {
                requestBody.addPart(
                    MultipartBody.Part
                        .createFormData(
                            "treatment_form_file",
                            treatmentForm.name,
                            treatmentForm.asRequestBody(PDF_TYPE.toMediaType())
                        )
                )
            } else {
                requestBody.addPart(
                    MultipartBody.Part
                        .createFormData(
                            "treatment_form_file",
                            treatmentForm.name,
                            treatmentForm.compressedAsRequestBody(IMAGE_TYPE.toMediaTypeOrNull())
                        )
                )
            }
        }

        // Each entry adds its own sinister_types[] part, so [2, 5] sends two parts and duplicates
        // are repeated. A null list adds none.
        visitTypes?.forEach {
            requestBody.addFormDataPart("sinister_types[]", it.toString())
        }

        if (invoice.path.endsWith(".pdf", ignoreCase = true)) {
            requestBody.addPart(
                MultipartBody.Part
                    .createFormData(
                        "invoice_file",
                        invoice.name,
                        invoice.asRequestBody(PDF_TYPE.toMediaType())
                    )
            )
        } else {
            requestBody.addPart(
                MultipartBody.Part
                    .createFormData(
                        "invoice_file",
                        invoice.name,
                        invoice.compressedAsRequestBody(IMAGE_TYPE.toMediaTypeOrNull())
                    )
            )
        }

        // Extra attachments are added after the invoice, in list order.
        convertMultiPartsMedias(otherFiles).forEach {
            requestBody.addPart(it)
        }

        // The finished body is wrapped with the listener, and this wrapper is what gets uploaded.
        val requestFile = ProgressRequestBody(requestBody.build(), listener)
        reimbursementsApiService.sendReimbursementRequestWithProgress(requestFile)
    }

    @Throws(IOException::class)
    override suspend fun sendDeathRegistrationRequest(
        contractId: String,
        reason: String?,
        otherFiles: List<File>
    ) {
        // Death registration uses the same form layout but sets type to "6".
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        // visit_reason is always the literal "default", and no clinic, amount, date or invoice
        // parts are added.
        requestBody.addFormDataPart("contract_id", contractId)
            .addFormDataPart("type", "6")
            .addFormDataPart("origin_id", "1")
            .addPart(
                MultipartBody.Part.createFormData(
                    "visit_reason",
                    null,
                    "default".toRequestBody("text/plain".toMediaTypeOrNull())
                )
            )

        convertMultiPartsMedias(otherFiles).forEach {
            requestBody.addPart(it)
        }

        // This uses the same endpoint as reimbursements but sends the unwrapped body, so no
        // progress is reported.
        reimbursementsApiService.sendReimbursementRequestWithProgress(requestBody.build())
    }

    /**
     * Allows to get the file associated to a detail by its id
     */
    @Throws(FileNotFoundException::class)
    private suspend fun fetchReimbursementDetailPdf(sinisterId: String): File? {
        // An HTTP error status becomes a null stream, which createFileFromBinary treats as "no
        // file". Other exceptions propagate to the caller.
        val input = try {
            clientApiService
                .reimbursementsFile(sinisterId)
                .byteStream()
        } catch (e: HttpException) {
            null
        }
        return createFileFromBinary(sinisterId, input, "detail")
    }

    /**
     * Allows to get the file associated to a detail by its id, if the file is in cache, get it from there
     */
    @Throws(FileNotFoundException::class)
    override suspend fun getReimbursementDetailPdf(sinisterId: String): File? {
        // mkdir has no effect if the folder already exists, so repeat calls are harmless.
        val detailDir = File(filesDir, DETAIL_FOLDER_NAME)
        detailDir.mkdir()
        val localPdfFile = File(detailDir, "$sinisterId.pdf")
        // For example, sinisterId "42" maps to filesDir/details/42.pdf. An existing file is
        // returned without any network check, so the cache is never refreshed here.
        return if (localPdfFile.exists()) {
            Timber.d("PDF " + DETAIL_FOLDER_NAME + "/$sinisterId.jpg exists")
            localPdfFile
        } else {
            Timber.d("PDF " + DETAIL_FOLDER_NAME + "/$sinisterId.jpg does not exist")
            // On a miss, the result is written to the same path checked above.
            fetchReimbursementDetailPdf(sinisterId)
        }
    }

    /**
     * Allows to get the file associated to a correspondence by its id
     */
    @Throws(FileNotFoundException::class)
    private suspend fun fetchCorrespondencePdf(correspondenceId: String): File? {
        val input = try {
            clientApiService
                .correspondencesFile(correspondenceId)
                .byteStream()
        } catch (e: HttpException) {
            null
        }
        return createFileFromBinary(correspondenceId, input, "correspondence")
    }

    /**
     * Allows to get the file associated to a correspondence by its id, if the file is in cache, get it from there
     */
    @Throws(FileNotFoundException::class)
    override suspend fun getCorrespondencePdf(correspondenceId: String): File? {
        // The same cache-first lookup as the detail PDF, using filesDir/correspondences/<id>.pdf.
        val correspondencesDir = File(filesDir, CORRESPONDENCE_FOLDER_NAME)
        correspondencesDir.mkdir()
        val localPdfFile = File(correspondencesDir, "$correspondenceId.pdf")
        return if (localPdfFile.exists()) {
            Timber.d("PDF " + CORRESPONDENCE_FOLDER_NAME + "/$correspondenceId.jpg exists")
            localPdfFile
        } else {
            Timber.d("PDF "+ CORRESPONDENCE_FOLDER_NAME +"/$correspondenceId.jpg does not exist")
            fetchCorrespondencePdf(correspondenceId)
        }
    }

    /**
     * Converts medias attachements to multiPartBody.Part
     */
    @Throws(IOException::class)
    private fun convertMultiPartsMedias(files: List<File>): List<MultipartBody.Part> {
        // Every attachment shares the field name other_files[]. The PDF check ignores case, so
        // "a.Pdf" is sent unchanged.
        return files.map {
            if (it.path.endsWith(".pdf", ignoreCase = true)) {
                MultipartBody.Part
                    .createFormData(
                        "other_files[]",
                        it.name,
                        it.asRequestBody(PDF_TYPE.toMediaType())
                    )
            } else {
                MultipartBody.Part
                    .createFormData(
                        "other_files[]",
                        it.name,
                        it.compressedAsRequestBody(IMAGE_TYPE.toMediaTypeOrNull())
                    )
            }
        }
    }

    /**
     * Creates pdf file from binary
     */
    @Throws(FileNotFoundException::class)
    private fun createFileFromBinary(correspondenceId: String, input: InputStream?, type: String): File {
        // The type "detail" selects the details folder, and any other string selects
        // correspondences. The first parameter is the file id for both kinds.
        val correspondenceDir = File(filesDir, if (type == "detail") DETAIL_FOLDER_NAME else CORRESPONDENCE_FOLDER_NAME)
        correspondenceDir.mkdir()
        val pdfFile = File(correspondenceDir, "$correspondenceId.pdf")
        // With no stream, any earlier file at this path is deleted and a File that does not exist
        // is returned. Callers must check exists() rather than null, because this method never
        // returns null.
        if (input == null) {
            pdfFile.delete()
            return pdfFile
        }
        // A read or write error is logged and not rethrown. The partial file is deleted, so the
        // returned File does not exist on disk. The input stream is closed in every case, and the output stream is
        // closed by use.
        FileOutputStream(pdfFile).use { outputStream ->
            try {
                // The copy runs in 4096-byte chunks until read returns -1. For example, a
                // 10000-byte PDF takes writes of 4096, 4096 and 1808 bytes.
                val buffer = ByteArray(4096)
                var bytesRead = input.read(buffer)
                while (bytesRead != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    bytesRead = input.read(buffer)
                }
                outputStream.flush()
            } catch (e: Exception) {
                Timber.e(e, "error")
                pdfFile.delete()
            } finally {
                input.close()
            }
        }
        // After a copy error this path has already been deleted, so the returned File may not
        // exist.
        return pdfFile
    }

    /**
     * The folder names set the on-disk cache layout under filesDir. Renaming either one makes
     * previously cached PDFs unreachable.
     */
    companion object {
        private const val PDF_TYPE = "application/pdf"
        private const val IMAGE_TYPE = "image/*"
        private const val CORRESPONDENCE_FOLDER_NAME = "correspondences"
        private const val DETAIL_FOLDER_NAME = "details"
        private const val REFUND_DETAIL_PREFIX = "REFUND_DETAIL_"
    }

}
