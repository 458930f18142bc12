/*
 * Builds a multipart death declaration and sends it through ClientApiService: it resolves the
 * contract id, wraps the reason as a text/plain part and turns each file into an other_files[]
 * part.
 */
package com.garrobex.common.domain.repository.deathRegistration

import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.utils.compressedAsRequestBody
import com.garrobex.data.db.persistence.LocalDb
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DeathRegistrationRepositoryImpl(
    private val clientApi: ClientApiService,
    private val localDb: LocalDb
) : DeathRegistrationRepository {

    override suspend fun sendDeathRegistrationRequest(contractId: String?, reason: String, otherFiles: List<File>) {
        // With a null contractId, the current animal is read from LocalDb and its first main
        // contract is used; first throws when no contract is main, !! throws when nothing is
        // stored, and toInt below throws on a non-numeric id.
        val contract = contractId ?: localDb.read<AnimalEntity>("CURRENT_ANIMAL_FILE")?.contracts?.first { it.main }?.id!!
        // PDFs are sent as they are, any other file as a compressed image, all under other_files[].
        clientApi.sendDeathRegistrationRequest(
            contract.toInt(),
            reason.toRequestBody("text/plain".toMediaTypeOrNull()),
            otherFiles.map {
                MultipartBody.Part.createFormData(
                    "other_files[]",
                    it.name,
                    if (it.path.endsWith(".pdf", ignoreCase = true)) it.asRequestBody("application/pdf".toMediaType())
                    else it.compressedAsRequestBody("image/*".toMediaTypeOrNull())
                )
            }
        )
    }
}
