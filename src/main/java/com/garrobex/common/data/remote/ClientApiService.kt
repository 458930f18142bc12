/*
 * Declares the Retrofit endpoints for client accounts, animals, contracts and claim submissions,
 * and Retrofit generates the implementation, one HTTP request per suspend call. Reads return
 * parsed models or raw ResponseBody streams. Writes declared with no return type yield nothing on
 * success. Uploads go either as a RequestBody the caller builds or as multipart forms assembled
 * from the annotated parts.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.ClientLoginBody
import com.garrobex.common.data.model.ClientLoginResponse
import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.data.model.ClinicResponse
import com.garrobex.common.data.model.ForgottenLoginBody
import com.garrobex.common.data.model.ForgottenPasswordBody
import com.garrobex.common.data.model.PatchClientBody
import com.garrobex.common.data.model.PdfResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientApiService {

    /**
     * The filters are fixed in the path, already percent-encoded as filters[]=animal and
     * filters[]=contract, and brands is appended after them, so [1, 2] adds brands[]=1&brands[]=2.
     */
    @GET("clients/{clientId}?filters%5B%5D=animal&filters%5B%5D=contract")
    suspend fun clientAnimalsAndContracts(
        @Path("clientId") clientId: String,
        @Query("brands[]") brands: List<Int>
    ): ClientResponse

    @GET("clients/{clientId}")
    suspend fun clientDetail(
        @Path("clientId") clientId: String,
        @Query("brands[]") brands: List<Int>
    ): ClientResponse


    @POST("clients/forgotten-login")
    suspend fun clientForgottenLogin(
        @Body body: ForgottenLoginBody
    )


    @POST("clients/forgotten-password")
    suspend fun clientForgottenPassword(
        @Body body: ForgottenPasswordBody
    )


    @POST("clients/login")
    suspend fun clientLogin(
        @Body body: ClientLoginBody,
    ): ClientLoginResponse


    @PATCH("clients/{clientId}")
    suspend fun clientPatch(
        @Path("clientId") clientId: String,
        @Query("token") token: String,
        @Body body: PatchClientBody,
    )

    @PATCH("clients/{clientId}")
    suspend fun clientPatchWithBearer(
        @Path("clientId") clientId: String,
        @Query("token") token: String,
        @Body body: PatchClientBody,
    )

    @GET("clients/{clientId}/clinics")
    suspend fun clientClinics(@Path("clientId") clientId: String): List<ClinicResponse>

    @GET("contracts/{contractId}/customized-treatment-form")
    suspend fun contractsCustomizedTreatmentForm(@Path("contractId") contractId: String): PdfResponse

    /**
     * The binary flag defaults to true and is sent as binary=true. The result is the raw body,
     * which the caller must read and close.
     */
    @GET("animals/{animalId}/photo")
    suspend fun animalPhoto(
        @Path("animalId") animalId: String,
        @Query("binary") binary: Boolean = true
    ): ResponseBody

    @GET("correspondences/{correspondenceId}/file")
    suspend fun correspondencesFile(
        @Path("correspondenceId") correspondenceId: String,
    ): ResponseBody

    /**
     * The bare binary flag is part of the fixed path, so it is sent as a query key with no value.
     */
    @GET("refunds/{sinisterId}/file?binary")
    suspend fun reimbursementsFile(
        @Path("sinisterId") sinisterId: String,
    ): ResponseBody

    /**
     * The caller supplies the complete body, including its content type, so the caller also
     * controls how it is written out.
     */
    @Throws(InterruptedException::class)
    @POST("treatment-forms")
    suspend fun sendRefundRequestWithProgress(
        @Body requestBody: RequestBody
    )


    @Throws(InterruptedException::class)
    @Multipart
    @POST("animals/{animalId}/photo")
    suspend fun sendAnimalPhoto(
        @Path("animalId") animalId: String,
        @Part photo: MultipartBody.Part
    )

    /**
     * The scalar parts become named form fields. The invoice and the unnamed file parts must
     * already carry their own names, and a null otherFiles list adds no parts.
     */
    @Multipart
    @POST("third-party-payments")
    suspend fun sendPayvetRequest(
        @Part("contract[id]") contractId: Int,
        @Part("visit_date") visitDate: RequestBody,
        @Part("amount") amount: Float,
        @Part("clinic[id]") clinicCode: Int,
        @Part invoice: MultipartBody.Part,
        @Part otherFiles: List<MultipartBody.Part>? = null
    )

    @Throws(InterruptedException::class)
    @Multipart
    @POST("death-registrations")
    suspend fun sendDeathRegistrationRequest(
        @Part("contract[id]") contractId: Int,
        @Part("visit_reason") comment: RequestBody,
        @Part other: List<MultipartBody.Part>? = null
    )
}
