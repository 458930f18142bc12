/*
 * Implements PayvetRepository by combining three remote services with locally stored animal,
 * client and login data. sendPayvetRequest turns the optional ids into integers, falling back to
 * the stored current animal, and converts the invoice and extra files into multipart parts through
 * convertMultiPart. payvetSubscribe builds a client patch from the cached client and the stored
 * login token, with the Payvet opt-in set. The eligibility and clinic lookups pass each service
 * response to a transformer that yields the domain entity.
 */
package com.garrobex.common.domain.repository.payvet

import com.garrobex.common.data.local.client.ClientDataSource
import com.garrobex.common.data.model.PatchClientBody
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.remote.PayvetApiService
import com.garrobex.common.data.remote.PayvetXApiService
import com.garrobex.common.data.transformer.toClientEligibilityEntity
import com.garrobex.common.data.transformer.toClinicEligibilityEntity
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.model.ClinicEligibilityEntity
import com.garrobex.common.utils.compressedAsRequestBody
import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PayvetRepositoryImpl(
    private val clientApiService: ClientApiService,
    private val payvetApiService: PayvetApiService,
    private val payvetXApiService: PayvetXApiService,
    private val currentAnimalDataSource: LocalDb,
    private val clientDataSource: ClientDataSource,
    private val clientLoginDataSource: Cache
) : PayvetRepository {

    override suspend fun sendPayvetRequest(
        contractId: String?,
        clinicCode: String?,
        amount: Float?,
        invoice: File?,
        otherFiles: List<File>
    ) {
        // Without a contract id, the main contract of the current animal is used
        val contractLineId = contractId?.toInt() ?: currentAnimalDataSource.read<AnimalEntity>(
            "CURRENT_ANIMAL_FILE"
        )?.contracts?.first { it.main }?.id?.toInt()!!
        // A missing clinic code is sent as 0, and a present one must parse as an integer.
        val clinicId = clinicCode?.toInt() ?: 0
        // The invoice part is left out when invoice is null. Every entry of otherFiles becomes its
        // own part under the shared name other_files[], so two files give two parts.
        payvetApiService.sendPayvetRequest(
            2,
            contractLineId,
            amount!!,
            1,
            clinicId,
            invoice?.let { convertMultiPart("invoice_file", it) },
            convertMultiParts("other_files[]", otherFiles)
        )
    }

    override suspend fun payvetSubscribe(clientId: String) {
        // Contact fields are copied from the locally held client, so the patch resends the values
        // already on record. If no client is held, each field is null.
        val client = clientDataSource.getClient().value
        val clientInfo = clientLoginDataSource.read<ClientLoginEntity>("CLIENT_MEMORY")
        clientApiService.clientPatch(
            clientId = clientId,
            token = clientInfo?.token.toString(),
            body = PatchClientBody(
                email = client?.email,
                telephone = client?.telephone,
                gsm = client?.cellphone,
                streetNumber = client?.streetNumber,
                address1 = client?.address1,
                address2 = client?.address2,
                postalCode = client?.postalCode,
                city = client?.city,
                country = client?.country?.toInt(),
                payvetOptin = true
            )
        )
    }

    override suspend fun getClientEligibility(clientId: String): ClientEligibilityEntity =
        payvetXApiService.clientEligibility(clientId = clientId)!!.toClientEligibilityEntity()

    private fun convertMultiParts(multipartName: String, files: List<File>): List<MultipartBody.Part> =
        files.map { convertMultiPart(multipartName, it) }

    private fun convertMultiPart(multipartName: String, file: File): MultipartBody.Part {
        return if (file.path.endsWith(".pdf", ignoreCase = true)) {
            val formDataBody = file.asRequestBody(PDF_TYPE.toMediaType())
            MultipartBody.Part.createFormData(multipartName, file.name, formDataBody)
        } else {
            MultipartBody.Part.createFormData(
                multipartName,
                file.name,
                file.compressedAsRequestBody(IMAGE_TYPE.toMediaTypeOrNull())
            )
        }
    }

    override suspend fun fetchClinic(clinicId: String): ClinicEligibilityEntity =
        payvetXApiService.clinic(clinicId = clinicId)!!.toClinicEligibilityEntity()

    companion object {
        private const val IMAGE_TYPE = "image/*"
        private const val PDF_TYPE = "application/pdf"
    }
}
