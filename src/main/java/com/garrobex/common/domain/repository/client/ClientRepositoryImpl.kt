/*
 * Implements ClientRepository over a remote API, an in-memory Cache, a persistent LocalDb, a
 * per-client response cache and a ClientDataSource that backs the live data. Login stores the
 * login entity in memory under CLIENT_MEMORY and fills the client from the response cache entry
 * keyed by the login id. It writes the credentials and the login to CREDENTIALS_FILE and
 * CLIENT_FILE only when remember-me is set. Profile operations read the client id from the live
 * data, so a login, fetch or reload must first set a client. The recovery calls map the configured
 * app variant to a locale to build their request body.
 */
package com.garrobex.common.domain.repository.client

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.lifecycle.LiveData
import com.garrobex.common.data.local.cache.CacheDataSource
import com.garrobex.common.data.local.client.ClientDataSource
import com.garrobex.common.data.model.BrandingResponse
import com.garrobex.common.data.model.ClientLoginBody
import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.data.model.ForgottenLoginBody
import com.garrobex.common.data.model.ForgottenPasswordBody
import com.garrobex.common.data.model.PatchClientBody
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.transformer.toClientEntity
import com.garrobex.common.data.transformer.toClientLoginEntity
import com.garrobex.common.domain.model.ClientEntity
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb
import java.io.File
import java.util.Locale
import timber.log.Timber

class ClientRepositoryImpl(
    private val clientApiService: ClientApiService,
    private val cache: Cache,
    private val database: LocalDb,
    private val clientCacheDataSource: CacheDataSource<ClientResponse>,
    private val clientDataSource: ClientDataSource,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val applicationInfo: ApplicationInfo,
) : ClientRepository {

    /**
     * Plain copy of the client, kept in step with the data source by the fetch, login, reload and
     * disconnect paths.
     */
    private var currentClient: ClientEntity? = null

    /**
     * Taken once at construction; updateClient, reloadClient and changePassword read the client id
     * from its current value.
     */
    private val clientLiveData: LiveData<ClientEntity?> = clientDataSource.getClient()

    override fun getClientLiveData(): LiveData<ClientEntity?> = clientLiveData

    override fun getCurrentClient(): ClientEntity? = currentClient

    /**
     * Writes the fetched client to currentClient, the data source and the response cache under
     * clientId; clientLogin later reads that cache entry by login id.
     */
    override suspend fun fetchClientAnimalsAndContracts(clientId: String, brands: List<Int>): ClientResponse {
        val clientResponse = clientApiService.clientAnimalsAndContracts(
            clientId,
            brands,
        )
        val clientEntity = clientResponse.toClientEntity()
        currentClient = clientEntity
        clientDataSource.setClient(clientEntity)
        clientCacheDataSource.set(clientId, clientResponse)
        return clientResponse
    }


    override suspend fun clientLogin(
        userName: String,
        password: String,
        rememberMe: Boolean,
        useFingerPrint: Boolean,
        brandsArray: List<Int>,
    ): ClientLoginEntity {

        val credentials = ClientLoginBody(
            password,
            brandsArray,
            userName,
        )
        // useFingerPrint is passed into the mapping, so the fingerprint choice travels inside the
        // stored login entity.
        val clientLoginEntity = clientApiService.clientLogin(credentials).toClientLoginEntity(useFingerPrint)
        cache.save("CLIENT_MEMORY", clientLoginEntity)
        Timber.e("client with token saved")
        // get more info about the client, like their phone number, address, etc...
        var clientResponse = clientCacheDataSource.get(clientLoginEntity.id)
        val clientEntity = clientResponse?.toClientEntity()
        clientDataSource.setClient(
            clientEntity
        )
        currentClient = clientEntity
        // Without remember-me nothing goes to LocalDb, and the login is kept only in the in-memory
        // cache.
        if (rememberMe) {
            Timber.d("saving credentials")
            database.save("CREDENTIALS_FILE", credentials)
            Timber.d("saving ClientLogin")
            database.save("CLIENT_FILE", clientLoginEntity)
        }
        return clientLoginEntity
    }


    override suspend fun getRememberedClientLogin(): ClientLoginEntity? {
        return database.read<ClientLoginEntity>("CLIENT_FILE")
    }


    override suspend fun getRememberedClientCredentials(): ClientLoginBody? {
        return database.read<ClientLoginBody>("CREDENTIALS_FILE")
    }


    /**
     * Memory comes first, then the remembered login on disk; the result is null if neither holds
     * one.
     */
    override suspend fun getClientLogin(): ClientLoginEntity? {
        val inMemory = cache.read("CLIENT_MEMORY") as ClientLoginEntity?
        if (inMemory != null) {
            return inMemory
        }
        return database.read("CLIENT_FILE") as ClientLoginEntity?
    }


    /**
     * Clears every store the login path writes to: data source, field, CLIENT_FILE, CLIENT_MEMORY
     * and the response cache, then destroys the LocalDb.
     */
    override suspend fun disconnect() {
        Timber.e("disconnect")
        clientDataSource.setClient(null)
        currentClient = null
        database.save("CLIENT_FILE", null)
        cache.save("CLIENT_MEMORY", null)
        clientCacheDataSource.clearCache()
        database.destroyDb()
    }


    override suspend fun clientForgottenPassword(login: String, brandsArray: List<Int>) {

        val config = getCurrentConfigUseCase.execute()

        // For example, "belgique" on a device whose language is "nl" gives "nl_BE", and any other
        // language gives "fr_BE". A null config or an unlisted variant throws
        // IllegalArgumentException before any network call.
        val localeVariant = when (config?.variant) {
            "espagne" -> "es_ES"
            "france", "jimJoe", "universal", "bulleBleue" -> "fr_FR"
            "italie" -> "it_IT"
            "allemagne" -> "de_DE"
            "belgique" -> {
                if (Locale.getDefault().language == "nl") "nl_BE" else "fr_BE"
            }
            else -> throw IllegalArgumentException("Flavor not handled: ${config?.variant}")
        }

        // GOOD_BRAND_NAME is a mutable companion var, so the brand sent is whatever value it holds
        // at call time.
        val brandingResponse = BrandingResponse(GOOD_BRAND_NAME, localeVariant)
        val forgottenPasswordBody = ForgottenPasswordBody(
            brandsArray,
            brandingResponse,
            login,
            getUrl(config, localeVariant)
        )

        clientApiService.clientForgottenPassword(forgottenPasswordBody)
    }

    /**
     * For it_IT the link comes from the manifest meta-data key deepLinkForgetPassword, and a
     * missing key throws. Other locales take the host of the first account parameter whose locale
     * matches and append "/authless-password".
     */
    private fun getUrl(config: AppConfig?, localeVariant: String): String {
        val url = if (localeVariant == "it_IT") {
            applicationInfo.metaData.getString("deepLinkForgetPassword")
                ?: throw IllegalArgumentException("The forget password deep link has not been found")
        } else {
            config?.envConfig?.accountParameters?.firstOrNull { it.locale == localeVariant }?.host + "/authless-password"
        }
        return url
    }


    /**
     * Uses the same variant-to-locale mapping as clientForgottenPassword, but always builds the
     * host from the account parameters, it_IT included.
     */
    override suspend fun clientForgottenOwnerCode(policyNumber: String, brandsArray: List<Int>) {

        val config = getCurrentConfigUseCase.execute()
        val localeVariant = when (config?.variant) {
            "espagne" -> "es_ES"
            "france", "jimJoe", "universal", "bulleBleue" -> "fr_FR"
            "italie" -> "it_IT"
            "allemagne" -> "de_DE"
            "belgique" -> {
                if (Locale.getDefault().language == "nl") "nl_BE" else "fr_BE"
            }
            else -> throw IllegalArgumentException("Flavor not handled: ${config?.variant}")
        }

        val brandingResponse = BrandingResponse(GOOD_BRAND_NAME, localeVariant)
        val localConfig = config?.envConfig?.accountParameters?.firstOrNull { it.locale == localeVariant }
        val host =  localConfig?.host + "/authless-password"

        val forgottenLoginBody = ForgottenLoginBody(
            brandsArray,
            brandingResponse,
            policyNumber,
            host
        )

        clientApiService.clientForgottenLogin(forgottenLoginBody)
    }


    override suspend fun updateClient(
        email: String?,
        telephone: String?,
        cellphone: String?,
        streetNumber: String?,
        address1: String?,
        address2: String?,
        postalCode: String?,
        city: String?,
        country: String?,
        brandsArray: List<Int>,
        payvetSubscribable: Boolean?,
        token: String,
    ) {
        // The !! throws NullPointerException when the live data holds no client, so a client must
        // already be loaded.
        val id = clientLiveData.value?.id!!
        // country is parsed with toInt, so a non-numeric country string throws
        // NumberFormatException before the patch is sent.
        val patchClientBody = PatchClientBody(
            email = email,
            telephone = telephone,
            cellphone = cellphone,
            streetNumber = streetNumber,
            address1 = address1,
            address2 = address2,
            postalCode = postalCode,
            city = city,
            country = country?.toInt(),
            payvetSubscribable = payvetSubscribable
        )
        clientApiService.clientPatch(id, token, patchClientBody)
        // Re-fetches after the patch so that the live data and currentClient show the values
        // stored on the server.
        reloadClient(brandsArray)
    }


    /**
     * Uses clientDetail and leaves the response cache untouched, so a later clientLogin still
     * reads the response stored by fetchClientAnimalsAndContracts.
     */
    override suspend fun reloadClient(brandsArray: List<Int>) {
        val clientId = clientLiveData.value?.id!!
        val clientResponse = clientApiService.clientDetail(clientId, brandsArray)
        val clientEntity = clientResponse.toClientEntity()
        currentClient = clientEntity
        clientDataSource.setClient(clientEntity)
    }

    /**
     * Sends a body carrying only the password; the id comes from the live data as in updateClient,
     * with the same need for a loaded client.
     */
    override suspend fun changePassword(password: String, token: String) {
        val clientId = clientLiveData.value?.id!!
        clientApiService.clientPatch(
            clientId,
            token,
            PatchClientBody(password = password),
        )
    }

    /**
     * Needs no loaded client: the id comes from the clientId argument, read back from the
     * ClientEntity built here, and the token goes through clientPatchWithBearer.
     */
    override suspend fun changePasswordWithToken(
        password: String,
        clientId: String,
        token: String,
        auth: String,
    ) {
        clientApiService.clientPatchWithBearer(
        ClientEntity(clientId, "", "", null, null, null, null, null, null, null, null, null, "fr", null, true, null, null).id,
            token,
            PatchClientBody(password = password),
        )
    }

    companion object {
        var GOOD_BRAND_NAME = "garrobex"
        /**
         * Names the same "Animals" folder under filesDir that photoUri looks in.
         */
        const val ANIMALS_IMAGES_FOLDER_NAME = "Animals"
    }
}

/**
 * Treats the receiver as a file stem and returns a file Uri only when the file exists; for
 * example, "42" checks filesDir/Animals/42.jpg.
 */
fun String.photoUri(context: Context): Uri? {
    val photoFile = File(
        File(context.filesDir, "Animals"), "${this}.jpg"
    )
    return if (photoFile.exists()) return Uri.fromFile(photoFile) else null
}
